// Stand-in for com.jude:rollviewpager (not served by Maven Central): a tap on a page.
package com.jude.rollviewpager;

public interface OnItemClickListener {
    void onItemClick(int position);
}
