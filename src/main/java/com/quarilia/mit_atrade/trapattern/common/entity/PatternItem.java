package com.quarilia.mit_atrade.trapattern.common.entity;

/**
 * One configured item of a trade pattern.
 */
public final class PatternItem {
}
