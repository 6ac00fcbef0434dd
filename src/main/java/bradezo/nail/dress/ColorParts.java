/*
 * One placed accessory: its scaled bitmap, its type, its current position and the position it was
 * created at. PuzzleView moves it through setX and setY, and compares the current position with
 * the start position to tell whether it was ever moved.
 */
package bradezo.nail.dress;

import android.graphics.Bitmap;
import android.graphics.Point;

public class ColorParts {
	
	private final Bitmap img;
	/**
	 * Height and width are read from the bitmap once, in the constructor.
	 */
	private final int Height;
	private final int Width;
	Main.DRESSING_TYPE type;
	
	private int coordX;
	private int coordY;
	/**
	 * StartX and StartY are set only in the constructor, so they always hold the creation point.
	 */
	int StartX;
	int StartY;
	
	public ColorParts(Bitmap  img,Point point, Main.DRESSING_TYPE type ) {
		this.img  = img;
		this.type = type;
		coordX = point.x;
		coordY = point.y;
		StartX = coordX;
		StartY = coordY;
		
		Height 	  = img.getHeight();
		Width 	  = img.getWidth();
	    }
	
	public Main.DRESSING_TYPE getType(){
		return this.type;
	}
	
	public int getHeight(){
		return Height;
	}
	
	public int getWidth(){
		return Width;
	}
	
	void setX(int x){
		coordX = x;
	}
	
	public int getX(){
		return coordX;
	}

	void setY(int y){
		coordY = y;
	}
	
	public int getY(){
		return coordY;
	}

	public Bitmap getBitmap(){
		return img;
	}
	public int getStartX(){
		return StartX;
	}
	
	public int getStartY(){
		return StartY;
	}

}
