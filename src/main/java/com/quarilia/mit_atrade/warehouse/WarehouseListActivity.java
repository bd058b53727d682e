package com.quarilia.mit_atrade.warehouse;

import com.quarilia.mit_atrade.AtyMyStock;

/**
 * 仓库列表: the goods the user holds, the list AtyMyStock shows.
 */
public class WarehouseListActivity extends AtyMyStock {
}
