package com.jq.ads.outside;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jq.ads.R;

/**
 * Battery gauge with ten segments and a percent label, all tinted by charge level. The colour
 * bands are red below 20, orange below 80 and green from 80. Every helper below uses these same
 * cut-offs, so change them together.
 */
public class BatteryStatusView extends RelativeLayout {

    private ImageView bt_left;
    private ImageView bt_right;

    private ImageView bt_flash;

    private View batteryStatusBar;
    private TextView tv_percent;

    private ImageView shadow;

    public enum BatteryBarColor {
        RED,
        ORANGE,
        GREEN,
        NULL,
    }

    public BatteryStatusView(Context context) {
        this(context, null);
    }

    public BatteryStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BatteryStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates into this view itself. Every id looked up below must exist in view_battery, or
        // its field stays null.
        inflate(context, R.layout.view_battery, this);

        bt_left = findViewById(R.id.bt_left);
        bt_right = findViewById(R.id.bt_right);
        bt_flash = findViewById(R.id.bt_battery_flash);
        batteryStatusBar = findViewById(R.id.bt_battery_bar);
        tv_percent = findViewById(R.id.bt_battery_percent);
        shadow = findViewById(R.id.bt_shadow);
        bt_1 = findViewById(R.id.bt_bar_1);
        bt_2 = findViewById(R.id.bt_bar_2);
        bt_3 = findViewById(R.id.bt_bar_3);
        bt_4 = findViewById(R.id.bt_bar_4);
        bt_5 = findViewById(R.id.bt_bar_5);
        bt_6 = findViewById(R.id.bt_bar_6);
        bt_7 = findViewById(R.id.bt_bar_7);
        bt_8 = findViewById(R.id.bt_bar_8);
        bt_9 = findViewById(R.id.bt_bar_9);
        bt_10 = findViewById(R.id.bt_bar_10);
    }

    private ImageView bt_1;
    private ImageView bt_2;
    private ImageView bt_3;
    private ImageView bt_4;
    private ImageView bt_5;
    private ImageView bt_6;
    private ImageView bt_7;
    private ImageView bt_8;
    private ImageView bt_9;
    private ImageView bt_10;

    /**
     * A percent outside 0..100 is ignored, and the previous state stays on screen. Segment i
     * (0-based) lights once percent reaches (i+1)*10, so 45 lights segments 0-3 and 100 lights all
     * ten.
     */
    public void setBatteryPercent(int percent) {
        if (percent > 100 || percent < 0) {
            return;
        }

        // The steps below only light segments and never darken them, so a drop from 70 to 30 needs
        // this reset first.
        clearBatteryBar();

        BatteryBarColor color = getBatteryBarColor(percent);

        // Segment 0 is lit for any valid percent, so even 0-9 shows one segment.
        setBatteryBarColor(0, color);
        if (percent >= 10) {
            setBatteryBarColor(0, color);
        }

        if (percent >= 20) {
            setBatteryBarColor(1, color);
        }

        if (percent >= 30) {
            setBatteryBarColor(2, color);
        }

        if (percent >= 40) {
            setBatteryBarColor(3, color);
        }

        if (percent >= 50) {
            setBatteryBarColor(4, color);
        }

        if (percent >= 60) {
            setBatteryBarColor(5, color);
        }

        if (percent >= 70) {
            setBatteryBarColor(6, color);
        }

        if (percent >= 80) {
            setBatteryBarColor(7, color);
        }

        if (percent >= 90) {
            setBatteryBarColor(8, color);
        }

        if (percent == 100) {
            setBatteryBarColor(9, color);
        }

        tv_percent.setText(percent + "%");
        tv_percent.setTextColor(getHeadBarColor(percent));
        batteryStatusBar.setBackgroundColor(getHeadBarColor(percent));

        shadow.setImageResource(getShadowColorResId(percent));

        // The side and flash images have only two states. Below 80, including the red band, they
        // use the orange art.
        bt_left.setImageResource(getBatteryLeftImageResourceId(percent));
        bt_right.setImageResource(getBatteryRightImageResourceId(percent));
        bt_flash.setImageResource(getBatteryCenterFlashImageResourceId(percent));
    }

    private void clearBatteryBar() {
        for (int i = 0; i < 10; i++) {
            setBatteryBarColor(i, BatteryBarColor.NULL);

        }
    }

    /**
     * An index outside 0..9 is ignored. NULL or any colour without a case sets a null drawable,
     * which empties the segment.
     */
    private void setBatteryBarColor(int index, BatteryBarColor color) {
        if (index < 0 || index > 9) {
            return;
        }

        int colorResId;
        switch (color) {
            case RED:
                colorResId = R.mipmap.battery_banner_red;
                break;
            case ORANGE:
                colorResId = R.mipmap.battery_banner_orange;
                break;
            case GREEN:
                colorResId = R.mipmap.battery_banner_green;
                break;
            default:
                colorResId = -1;
                break;
        }

        Drawable batteryBarBackground = null;
        if (colorResId != -1) {
            batteryBarBackground = this.getContext().getResources().getDrawable(colorResId);
        }

        switch (index) {
            case 0:
                bt_1.setImageDrawable(batteryBarBackground);
                break;
            case 1:
                bt_2.setImageDrawable(batteryBarBackground);
                break;
            case 2:
                bt_3.setImageDrawable(batteryBarBackground);
                break;
            case 3:
                bt_4.setImageDrawable(batteryBarBackground);
                break;
            case 4:
                bt_5.setImageDrawable(batteryBarBackground);
                break;
            case 5:
                bt_6.setImageDrawable(batteryBarBackground);
                break;
            case 6:
                bt_7.setImageDrawable(batteryBarBackground);
                break;
            case 7:
                bt_8.setImageDrawable(batteryBarBackground);
                break;
            case 8:
                bt_9.setImageDrawable(batteryBarBackground);
                break;
            case 9:
                bt_10.setImageDrawable(batteryBarBackground);
                break;
        }
    }

    private BatteryBarColor getBatteryBarColor(int percent) {
        if (percent < 20) {
            return BatteryBarColor.RED;
        } else if (percent < 80) {
            return BatteryBarColor.ORANGE;
        }

        return BatteryBarColor.GREEN;
    }

    /**
     * Uses the same cut-offs as getBatteryBarColor, so the label, head bar and segments always
     * share a band.
     */
    private int getHeadBarColor(int percent) {
        if (percent < 20) {
            return Color.parseColor("#FC5C5C");
        } else if (percent < 80) {
            return Color.parseColor("#E57819");
        }

        return Color.parseColor("#5FE04D");
    }

    private int getShadowColorResId(int percent) {
        if (percent < 20) {
            return R.mipmap.bt_shadow_red;
        } else if (percent < 80) {
            return R.mipmap.bt_shadow_orange;
        }

        return R.mipmap.bt_shadow_green;
    }

    private int getBatteryLeftImageResourceId(int percent) {
        if (percent < 80) {
            return R.mipmap.battery_left_orange;
        }

        return R.mipmap.battery_left_green;
    }

    private int getBatteryRightImageResourceId(int percent) {
        if (percent < 80) {
            return R.mipmap.battery_right_orange;
        }

        return R.mipmap.battery_right_green;
    }

    private int getBatteryCenterFlashImageResourceId(int percent) {
        if (percent < 80) {
            return R.mipmap.bt_battery_flash_orange;
        }

        return R.mipmap.bt_battery_flash_green;
    }

}
