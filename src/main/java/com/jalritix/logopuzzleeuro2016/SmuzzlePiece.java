package com.jalritix.logopuzzleeuro2016;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

/**
 * The piece under the finger while it is dragged, drawn with its top left corner at the point it
 * was last given.
 */
public class SmuzzlePiece extends View {

	private Bitmap image;
	private final Point position = new Point();

	public SmuzzlePiece(Context context) {
		super(context);
	}

	public void setImage(Bitmap image, Point point) {
		this.image = image;
		moveImage(point);
	}

	public void moveImage(Point point) {
		// Copies the coordinates, so the caller may go on reusing its Point.
		position.set(point.x, point.y);
		// Without invalidate the piece stays drawn at its old place until something else redraws.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (image != null) {
			canvas.drawBitmap(image, position.x, position.y, null);
		}
	}
}
