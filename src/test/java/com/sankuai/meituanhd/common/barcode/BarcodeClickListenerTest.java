/*
 * Checks that tapping a coupon in an order's detail opens a dialog whose barcode bars match the
 * Code 128 encoding of the coupon's code. tapCouponWithCode builds an order with one coupon, opens
 * OrderDetailActivity on tab 1 and clicks the coupon row. It then renders the dialog's
 * MeituanBarcodeView into a bitmap, with native graphics so the pixel colours are real. Both tests
 * sample a single pixel row of that bitmap.
 */
package com.sankuai.meituanhd.common.barcode;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.myorder.OrderDetailActivity;
import com.sankuai.meituanhd.myorder.bean.OrderBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BarcodeClickListenerTest {

    /** Taps the order's only coupon row and draws the barcode that it shows. */
    private static Bitmap tapCouponWithCode(String code) {
        OrderBean order = new OrderBean();
        order.setId(1L);
        order.setType(0);
        order.setTitle("双人套餐");
        order.setCoupons("[{\"id\":\"1\",\"name\":\"双人套餐\",\"code\":\"" + code + "\",\"expiresAt\":1999999999,\"usedAt\":0,\"refundStatus\":0}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("order", order).putExtra("tab", 1);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        ListView coupons = (ListView) detail.findViewById(R.id.secrets);
        coupons.performItemClick(null, 1, 0); // row 0 is the deal header

        Dialog dialog = ShadowDialog.getLatestDialog();
        MeituanBarcodeView barcode = (MeituanBarcodeView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // measure(0, 0) passes UNSPECIFIED specs, so the view reports its own preferred size, and
        // that size sets the bitmap's dimensions.
        barcode.measure(0, 0);
        Bitmap bitmap = Bitmap.createBitmap(barcode.getMeasuredWidth(), barcode.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        barcode.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void tappedCouponCodeIsDrawnAsItsCode128Bars() throws Exception {
        Bitmap bitmap = tapCouponWithCode("12345678");

        // Each module is width / (modules + 20 quiet modules) pixels wide, after half the
        // remainder and 10 quiet modules on the left.
        String expected = Code128EncoderTest.modules(Code128Encoder.getInstance().encode("12345678"));
        // Worked example: 80 expected modules give count 100; a 250-pixel width gives module 2 and
        // remainder 50, so left is 25 + 20 = 45, and module i is sampled at 45 + 2i + 1, its
        // centre.
        int count = expected.length() + 20;
        int module = bitmap.getWidth() / count;
        int left = bitmap.getWidth() % count / 2 + 10 * module;
        StringBuilder drawn = new StringBuilder();
        for (int i = 0; i < expected.length(); i++) {
            // Any colour other than pure black at the sampled point is read as a space.
            drawn.append(bitmap.getPixel(left + i * module + module / 2, 110) == Color.BLACK ? '1' : '0');
        }
        assertEquals(expected, drawn.toString());
    }

    @Test
    public void couponWithoutACodeShowsNoBars() {
        // Code128Encoder refuses empty text, and here the view must draw nothing across the whole
        // row rather than fail.
        Bitmap bitmap = tapCouponWithCode("");
        for (int x = 0; x < bitmap.getWidth(); x++) {
            assertEquals(Color.WHITE, bitmap.getPixel(x, 110));
        }
    }
}
