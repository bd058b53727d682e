/*
 * Shows the stored exception's message as a toast through the home fragment when run; getMessage
 * may return null.
 */
package com.quarilia.mit_atrade;

/**
 * 错误提醒
 */
final class ShowErrorRunnable implements Runnable {
    final HomeFragment owner;
    final Exception error;

    ShowErrorRunnable(HomeFragment owner, Exception error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        owner.showToast(error.getMessage());
    }
}
