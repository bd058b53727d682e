/*
 * Fills up to three unit radio buttons of an AtyPlaceOrder from a list of PriceEntry objects, then
 * selects the one at the order's priceIndex and recalculates the order for it. Each visible button
 * shows the entry's quantity formatted by NumberUtil.formatPrice, followed by the UNITNA value
 * from unitInfo.
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.widget.RadioButton;
import android.view.View;

import com.quarilia.mit_atrade.commons.util.number.NumberUtil;

import java.util.List;
import java.util.Map;

final class UnitRadioUpdater implements Runnable {
    final List units;
    final RadioButton firstButton;
    final Map unitInfo;
    final RadioButton secondButton;
    final RadioButton thirdButton;
    final AtyPlaceOrder order;
    UnitRadioUpdater(AtyPlaceOrder order,List units,RadioButton firstButton,Map unitInfo,RadioButton secondButton,RadioButton thirdButton) {
        this.order=order;
        this.units=units;
        this.firstButton=firstButton;
        this.unitInfo=unitInfo;
        this.secondButton=secondButton;
        this.thirdButton=thirdButton;
    }

    @Override
    public final void run()
    {
        int i = 0;
        // Entries after the third are ignored, and buttons with no matching entry keep their
        // current visibility; for example, two entries show only the first two buttons.
        while (i < this.units.size()) {
            if (i == 0) {
                this.firstButton.setVisibility(View.VISIBLE);
                this.firstButton.setText(NumberUtil.formatPrice(((PriceEntry) this.units.get(0)).quantity) + (String) this.unitInfo.get("UNITNA"));
            }
            if (i == 1) {
                this.secondButton.setVisibility(View.VISIBLE);
                this.secondButton.setText(NumberUtil.formatPrice(((PriceEntry) this.units.get(1)).quantity) + (String) this.unitInfo.get("UNITNA"));
            }
            if (i == 2) {
                this.thirdButton.setVisibility(View.VISIBLE);
                this.thirdButton.setText(NumberUtil.formatPrice(((PriceEntry) this.units.get(2)).quantity) + (String) this.unitInfo.get("UNITNA"));
            }
            i++;
        }
        // priceIndex must index an entry in units, or get throws IndexOutOfBoundsException. With
        // priceIndex 1, the code of the second entry is passed to calculateOrder together with
        // "1".
        this.order.selectedIndex = this.order.priceIndex;
        AtyPlaceOrder.calculateOrder(this.order, ((PriceEntry) this.units.get(this.order.selectedIndex)).code, "1");
        // Checks only the button that matches the selection and unchecks the other two; an index
        // above 2 leaves all three unchanged.
        switch (this.order.selectedIndex) {
            case 0:
                this.firstButton.setChecked(true);
                this.secondButton.setChecked(false);
                this.thirdButton.setChecked(false);
                break;
            case 1:
                this.firstButton.setChecked(false);
                this.secondButton.setChecked(true);
                this.thirdButton.setChecked(false);
                break;
            case 2:
                this.firstButton.setChecked(false);
                this.secondButton.setChecked(false);
                this.thirdButton.setChecked(true);
                break;
            default:
        }
    }
}
