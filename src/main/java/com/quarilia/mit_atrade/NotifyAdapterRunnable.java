/*
 * Redraws the home fragment's recommend adapter, reached through a push receiver, while locked on
 * that adapter; any exception from the refresh is swallowed.
 */
package com.quarilia.mit_atrade;

/**
 * 消息刷新
 */
final class NotifyAdapterRunnable implements Runnable {
    final HomeFragment.PushReceiver owner;

    NotifyAdapterRunnable(HomeFragment.PushReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        synchronized (owner.fragment.recommendAdapter) {//同步锁块，多线程编程下完成相同动作
            try {
                owner.fragment.recommendAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                // 刷新失败时忽略
            }
        }
    }
}
