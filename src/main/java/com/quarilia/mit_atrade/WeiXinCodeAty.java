/*
 * Shows a payment QR code. onCreate reads the "url" extra, encodes it with ZXing into a 256 by 256
 * QR matrix and paints that matrix pixel by pixel into a bitmap shown in the image view. The back
 * and close controls both return to AtyMain with flag 1 and finish this screen.
 */
package com.quarilia.mit_atrade;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarilia.mit_atrade.commons.base.activity.AtyBase;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class WeiXinCodeAty extends AtyBase{

    ImageView qrCodeImage;

    private ImageButton backButton;

    private TextView closeButton;

    private TextView titleText;
    RelativeLayout titleBar;

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setContentView(R.layout.activity_code);

        titleBar = (RelativeLayout) findViewById(R.id.rlayout_title_bar);
        qrCodeImage = (ImageView)findViewById(R.id.imcode);
        setTopBarTransparent();

        backButton = (ImageButton) findViewById(R.id.trade_ibtn_back);

        closeButton = (TextView) findViewById(R.id.trade_tv_close);

        // Both controls start AtyMain with flag 1 and then finish, instead of popping back, so
        // leaving through either one lands on AtyMain.
        backButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(WeiXinCodeAty.this, AtyMain.class);
                intent.putExtra("flag", 1);
                startActivity(intent);
                finish();
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(WeiXinCodeAty.this, AtyMain.class);
                intent.putExtra("flag", 1);
                startActivity(intent);
                finish();
            }
        });

        titleText = (TextView) findViewById(R.id.trade_tv_title);
        titleText.setText("微信支付");
        // The extra supplies the text that is encoded.
        url = getIntent().getStringExtra("url");
        try
        {
            QRCodeWriter writer = new QRCodeWriter();
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // The UTF-8 hint lets non-ASCII characters in the text be encoded into the code.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BarcodeFormat format = BarcodeFormat.QR_CODE;

            // Requesting 256 by 256 makes the writer scale the code to fill that size, so the
            // loops below can index the matrix directly.
            BitMatrix bitMatrix = writer.encode(url, format, 256, 256, hints);
            int[] pixels = new int[256*256];
            // Row-major fill: pixel (x, y) lands at y * 256 + x, e.g. x = 3, y = 2 gives index
            // 515. Set modules become opaque black and all others opaque white.
            for (int y = 0; y<256; y++)
            {
                for (int x = 0; x < 256; x++)
                {
                    if(bitMatrix.get(x, y)){
                        pixels[y * 256 + x] = 0xff000000;
                    }else{
                        pixels[y * 256 + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
            // The stride of 256 matches the row width used in the fill.
            bitmap.setPixels(pixels, 0, 256, 0, 0, 256, 256);
            qrCodeImage.setImageBitmap(bitmap);
        }
        catch (WriterException e)
        {
            // If encoding fails, the trace is printed and the image view stays empty.
            e.printStackTrace();
        }
    }
}
