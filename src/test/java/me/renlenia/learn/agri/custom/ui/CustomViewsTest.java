/*
 * Builds the app's custom views straight from Robolectric attribute sets, with one set-up Activity
 * as context, and checks what each view does with its attributes. The child views found through
 * ViewIds take their text, colour, drawable and visibility from those attributes, clicks reach
 * listeners set on the outer view, and the button classes carry fixed elevation and caps settings.
 * The first test ties the AttrIds arrays to the generated attribute ids that these attribute sets
 * use.
 */
package me.renlenia.learn.agri.custom.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.AttrIds;
import app.common.ViewIds;
import app.util.media.ViewExtensionsKt;
import me.renlenia.learn.agri.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void attrIdsAreTheIdsAaptGaveTheAttrs() {
        // Checks each array slot against its generated id, so a reordering of AttrIds or of the
        // attrs fails here rather than showing up as a swapped value in a view.
        assertEquals(R.attr.breadcrumTitle, AttrIds.attrPair[0]);
        assertEquals(R.attr.showIcon, AttrIds.attrPair[1]);
        assertEquals(R.attr.cardBackground, AttrIds.attrQuad[0]);
        assertEquals(R.attr.cardIcon, AttrIds.attrQuad[1]);
        assertEquals(R.attr.cardIconTint, AttrIds.attrQuad[2]);
        assertEquals(R.attr.cardTitle, AttrIds.attrQuad[3]);
    }

    @Test
    public void cardMenuViewShowsTitleIconBackgroundAndTint() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cardTitle, "Fishery")
                .addAttribute(R.attr.cardIcon, "@drawable/img_placeholder")
                .addAttribute(R.attr.cardBackground, "@color/colorFishery")
                .addAttribute(R.attr.cardIconTint, "@color/yellow_900")
                .build();
        CardMenuView card = new CardMenuView(activity, attrs);
        int tint = activity.getColor(R.color.yellow_900);

        TextView title = card.findViewById(ViewIds.txtTitle);
        assertEquals("Fishery", title.getText().toString());
        // The icon tint is also applied to the title text colour.
        assertEquals(tint, title.getCurrentTextColor());
        ImageView icon = card.findViewById(ViewIds.imgIcon);
        // Confirms the icon drawable was created from the referenced resource; the next line
        // checks only that a colour filter is present, not its colour.
        assertEquals(R.drawable.img_placeholder, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertNotNull(icon.getColorFilter());
        LinearLayout wrapper = card.findViewById(ViewIds.lytWrapper);
        // The cast assumes the wrapper background is a plain ColorDrawable built from the card
        // background colour.
        assertEquals(activity.getColor(R.color.colorFishery), ((ColorDrawable) wrapper.getBackground()).getColor());
    }

    @Test
    public void cardMenuViewWithoutTintUsesTheDefaultIconColour() {
        // An empty attribute set gives an empty title, not null, and puts the default icon colour
        // on the title text.
        CardMenuView card = new CardMenuView(activity, Robolectric.buildAttributeSet().build());
        TextView title = card.findViewById(ViewIds.txtTitle);
        assertEquals(activity.getColor(R.color.colorDefaultIcon), title.getCurrentTextColor());
        assertEquals("", title.getText().toString());
    }

    @Test
    public void breadcrumItemViewShowsTitleHidesUpButtonAndForwardsClicks() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.breadcrumTitle, "Rice")
                .addAttribute(R.attr.showIcon, "false")
                .build();
        BreadcrumItemView item = new BreadcrumItemView(activity, attrs);
        assertEquals("Rice", ((TextView) item.findViewById(ViewIds.txtTitle)).getText().toString());
        // showIcon set to false hides the up button with GONE; the second item below, built
        // without the attribute, keeps it visible.
        assertEquals(View.GONE, item.findViewById(ViewIds.btnUp).getVisibility());
        boolean[] clicked = {false};
        item.setOnClickListener(v -> clicked[0] = true);
        // The click lands on the inner wrapper but reaches the listener set on the item itself.
        item.findViewById(ViewIds.lytWrapper).performClick();
        assertTrue(clicked[0]);

        BreadcrumItemView withIcon = new BreadcrumItemView(activity, Robolectric.buildAttributeSet().build());
        assertEquals(View.VISIBLE, withIcon.findViewById(ViewIds.btnUp).getVisibility());
    }

    @Test
    public void appControlsAreSetUpWhenInflated() {
        AttributeSet attrs = Robolectric.buildAttributeSet().build();
        AppButton button = new AppButton(activity, attrs);
        assertFalse(button.isAllCaps());
        // Elevation is 4 raw pixels, compared with no tolerance.
        assertEquals(4f, button.getElevation(), 0f);
        assertTrue(button.isClickable() && button.isFocusable());
        // Attaching the button and laying it out at 100 by 40 gives it bounds that contain the
        // touch point at 10,10.
        activity.setContentView(button);
        button.layout(0, 0, 100, 40);
        int[] clicks = {0};
        button.setOnClickListener(v -> clicks[0]++);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        // Down then up at the same point is a tap; the click is posted, so the looper must idle
        // before exactly one click is counted.
        ShadowLooper.idleMainLooper();
        assertEquals(1, clicks[0]);

        AppImageButton imageButton = new AppImageButton(activity, attrs);
        assertTrue(imageButton.isClickable() && imageButton.isFocusable());
        // The image button's elevation is 6 dp converted through dpToPx, so the expected value
        // follows the test display density.
        assertEquals(ViewExtensionsKt.dpToPx(6), imageButton.getElevation(), 0f);

    }
}
