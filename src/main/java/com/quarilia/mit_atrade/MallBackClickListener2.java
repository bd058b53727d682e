package com.quarilia.mit_atrade;

import android.view.View;

final class MallBackClickListener2 implements View.OnClickListener {
    final AtyMall mall;

    MallBackClickListener2(AtyMall mall) {
        this.mall = mall;
    }

    @Override
    public final void onClick(View v) {
        mall.onBackPressed();
    }
}
