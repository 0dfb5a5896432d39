/*
 * Static helpers that build gradient rectangles, wrap a normal and a pressed drawable in a state
 * selector, and set the result as a view's background.
 */
package com.brimemex.graphics;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;
import android.view.View;

/**
 * Builds the drawables that the behavioral file's colours describe.
 * 
 */
public class ResourceManager {

	/**
	 * @param colors
	 *            gradient colours, top to bottom
	 * @param stroke
	 *            {width in px, colour}, or null for no stroke
	 * @param cornerRadii
	 *            eight radii as GradientDrawable takes them, or null for square corners
	 * @return a rectangle filled with the gradient
	 */
	public static GradientDrawable createRectangleShape(int[] colors, int[] stroke, float[] cornerRadii) {
		GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		shape.setShape(GradientDrawable.RECTANGLE);
		// stroke needs at least two entries: the width in pixels first, the colour second.
		if (stroke != null)
			shape.setStroke(stroke[0], stroke[1]);
		if (cornerRadii != null)
			shape.setCornerRadii(cornerRadii);
		return shape;
	}

	/**
	 * @return a selector showing pressed while the view is pressed and normal otherwise
	 */
	public static StateListDrawable createSelectors(Drawable normal, Drawable pressed) {
		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[] { android.R.attr.state_pressed }, pressed);
		// Order matters: a StateListDrawable uses the first state that matches, and WILD_CARD
		// matches every state, so adding it first would hide the pressed look.
		selector.addState(StateSet.WILD_CARD, normal);
		return selector;
	}

	public static void setDrawable(View view, Drawable drawable) {
		view.setBackground(drawable);
	}
}
