package com.quarilia.mit_atrade;

final class ScrollToTopRunnable implements Runnable {
    final HomeFragment.BannerTask owner;

    ScrollToTopRunnable(HomeFragment.BannerTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Scrolls the home scroll view back to offset (0, 0), the top.
        owner.this$0.customScrollView.scrollTo(0, 0);
    }
}
