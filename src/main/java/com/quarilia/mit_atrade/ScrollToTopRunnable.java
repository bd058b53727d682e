/*
 * Scrolls the home fragment's custom scroll view back to its top-left origin when run.
 */
package com.quarilia.mit_atrade;

final class ScrollToTopRunnable implements Runnable {
    final HomeFragment owner;

    ScrollToTopRunnable(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.customScrollView.scrollTo(0, 0);
    }
}
