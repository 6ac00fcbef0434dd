/*
 * Draws a hand picture scaled into the space above the gallery and lets the user place, drag and
 * nudge accessory bitmaps on it. ChangePicture computes the scale ratios and clears the items.
 * CreateItem is called from the picker activity; it scales a chosen bitmap by those ratios and
 * appends it to ActiveItems. onTouchEvent drags the touched item of Main.ActiveType, and through
 * DoAccsesoriesDown and DoAccsesoriesUp it turns a press on one of four arrow buttons into a
 * one-pixel move of ActivePart. onDraw paints the hand, then the items in list order, then the
 * arrow buttons.
 */
package bradezo.nail.dress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Objects;

public class PuzzleView extends View {
	 public Context MyContext;
	 /**
	  * Scale from hand-image pixels to screen pixels. ChangePicture sets them and CreateItem
	  * reuses them, so items keep their size relative to the hand.
	  */
	 double h_ratio;
	 double w_ratio;
	 /**
	  * Scaled hand picture. It is null until ChangePicture runs, and until then Draw paints only
	  * the background.
	  */
	 Bitmap orig;
	 /**
	  * Placed items in drawing order: later entries paint over earlier ones and also win the touch
	  * hit test.
	  */
	 ArrayList<ColorParts> ActiveItems = new ArrayList<>();
	 public PuzzleView(Context context, AttributeSet attrs){
		 super(context,attrs);
		 this.MyContext = context;
		 setFocusable(true);			  
		 setFocusableInTouchMode(true);
	 }
	 
	 /**
	  * The item being dragged; ACTION_DOWN sets it and ACTION_UP clears it.
	  */
	 ColorParts moved_part   = null;
     /**
      * Offset of the touch from the item's corner, so the item does not jump under the finger. For
      * example, an item at x 100 touched at 130 gives 30, and a move to 200 puts the item at 170.
      */
     int RelativeX;
     int RelativeY;
     int startX;
     int startY;
     
    /**
     * Target of the arrow buttons, set by CreateItem, by a touch on an item, or by SetActiveItem.
     */
    ColorParts ActivePart   = null;

     /**
      * The most recently created item, which the next CreateItem checks.
      */
     ColorParts LastItem   = null;
     
     /**
      * Adds the item at this position in the list for Main.ActiveType. A position past the end
      * leaves bitmap null, and requireNonNull below then throws. The new item becomes both
      * LastItem and ActivePart.
      */
     public void CreateItem(int position){
 		Bitmap bitmap = null;
    	 switch (Main.ActiveType){
    	 case decoration: 
    		 if(position < Main.Decorations.length){
    			 bitmap = Bitmap.createBitmap(BitmapFactory.decodeResource( MyContext.getResources(), Main.Decorations[position]));	
    		 }
    		 break;	case nail:
    		if(position < Main.Nails[Main.HandsActiveInd].length) {
				bitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(MyContext.getResources(), Main.Nails[Main.HandsActiveInd][position]));
			}
			break;
    	 case ring:
    		 if(position < Main.Ring[Main.HandsActiveInd].length){
    			 bitmap = Bitmap.createBitmap(BitmapFactory.decodeResource( MyContext.getResources(), Main.Ring[Main.HandsActiveInd][position]));	
    		 }
    		 break;    	
    	 case bracelet:
    		 if(position < Main.Bracelet[Main.HandsActiveInd].length){
    			 bitmap = Bitmap.createBitmap(BitmapFactory.decodeResource( MyContext.getResources(), Main.Bracelet[Main.HandsActiveInd][position]));	     			 
    			 // only one bracelet at a time
    			 for (int i=0;i<ActiveItems.size();i++){
    					 if (ActiveItems.get(i).getType() == Main.DRESSING_TYPE.bracelet){ 
    			    		 ActiveItems.remove(i);
    					 }
    			 }    			 
    		 }
    		 break;    	     		 
    	 }
    	 // The ratios stay 0 until ChangePicture has run, so it must run first, because a zero
    	 // target size makes createScaledBitmap throw.
    	 Bitmap scaled = Bitmap.createScaledBitmap(Objects.requireNonNull(bitmap),(int)(bitmap.getWidth()*w_ratio),(int)(bitmap.getHeight()*h_ratio),true);
    	 bitmap.recycle();
    	
    	 Point point = new Point();
    	 // A new item appears with its left edge at the middle of the gallery's width and its
    	 // bottom edge on the gallery's top edge.
    	 point.x = Objects.requireNonNull(Main.galleryThreadLocal.get()).getWidth() / 2;
    	 point.y = Objects.requireNonNull(Main.galleryThreadLocal.get()).getTop() - scaled.getHeight();
    	 try{
    		 // drop the previous item if it was never moved from its start position
    		 if (LastItem != null){
        		 if ((LastItem.getX() == LastItem.getStartX()) && (LastItem.getY() == LastItem.getStartY())) {
        			 ActiveItems.remove(LastItem);
        		 }
        	 }
    	 } catch (IndexOutOfBoundsException e){e.printStackTrace();}
    	 
    	 // The start position recorded here is the one the next CreateItem compares against.
    	 ColorParts p = new ColorParts(scaled, point, Main.ActiveType);	
    	 LastItem = p;
    	 ActivePart = p;
    	 ActiveItems.add(p);
     }
     
     public void ChangePicture(){
			if (Main.galleryThreadLocal.get() != null){
		    	 // The available height is the screen height minus the gallery, the nail button
		    	 // and the ad area. For example, a 480x800 image with a width of 720 and h of 1000
		    	 // gives w_ratio 1.5 and h_ratio 1.25.
		    	 Bitmap bitmap = BitmapFactory.decodeResource(MyContext.getResources(), Main.Hands_Imgid[Main.HandsActiveInd]);
		    	 ViewGroup.LayoutParams params = Objects.requireNonNull(Main.galleryThreadLocal.get()).getLayoutParams();
		    	 ViewGroup.LayoutParams params_b = Objects.requireNonNull(Main.buttonNail.get()).getLayoutParams();
		    	 int h = Main.dm.heightPixels-params.height-params_b.height-Main.adparams_height;
		    	 int height = bitmap.getHeight();
		     	 int width = bitmap.getWidth();
		     	 h_ratio = (double)h/height;
		     	 w_ratio = (double)Main.dm.widthPixels/width;
		     	 orig = Bitmap.createScaledBitmap(bitmap,(int)(width*w_ratio),(int)(height*h_ratio),true);
		     	 bitmap.recycle();
		     	 // A new hand picture starts with no placed items.
		     	 ActiveItems.clear();
		     	 LastItem = null;
			}
    }
     
     /**
      * Stacks the four arrow buttons with 6-pixel gaps. For hand 0 they stack upward from the
      * gallery's top at the right edge; for hand 1 they stack downward from y = size+6 at the left
      * edge; for hand 2 they stack the same way at the right edge. Any other index draws no
      * buttons. These offsets must agree with the hit tests in DoAccsesoriesDown and
      * DoAccsesoriesUp.
      */
     private void DrawAccsesories(Canvas canvas){
    	 int b = 6;
    	if(Main.HandsActiveInd==0){
 			canvas.drawBitmap(Main.bUp,    			Main.dm.widthPixels-Main.accsesoriesButSize, Objects.requireNonNull(Main.galleryThreadLocal.get()).getTop() - Main.accsesoriesButSize-b, null);	
 			canvas.drawBitmap(Main.bDown,  			Main.dm.widthPixels-Main.accsesoriesButSize, Objects.requireNonNull(Main.galleryThreadLocal.get()).getTop() - 2*(Main.accsesoriesButSize+b), null);
 			canvas.drawBitmap(Main.bLeft,  			Main.dm.widthPixels-Main.accsesoriesButSize, Objects.requireNonNull(Main.galleryThreadLocal.get()).getTop() - 3*(Main.accsesoriesButSize+b), null);
 			canvas.drawBitmap(Main.bRight, 			Main.dm.widthPixels-Main.accsesoriesButSize, Objects.requireNonNull(Main.galleryThreadLocal.get()).getTop() - 4*(Main.accsesoriesButSize+b), null);	
    	} else if (Main.HandsActiveInd==1){
    		canvas.drawBitmap(Main.bUp,           0, Main.accsesoriesButSize+b, null);
 			canvas.drawBitmap(Main.bDown,         0, 2*(Main.accsesoriesButSize+b), null);
 			canvas.drawBitmap(Main.bLeft,         0, 3*(Main.accsesoriesButSize+b), null);
 			canvas.drawBitmap(Main.bRight,        0, 4*(Main.accsesoriesButSize+b), null);	
    	} else if (Main.HandsActiveInd==2){
    		canvas.drawBitmap(Main.bUp,    			Main.dm.widthPixels-Main.accsesoriesButSize, Main.accsesoriesButSize+b, null);	
 			canvas.drawBitmap(Main.bDown,  			Main.dm.widthPixels-Main.accsesoriesButSize, 2*(Main.accsesoriesButSize+b), null);
 			canvas.drawBitmap(Main.bLeft,  			Main.dm.widthPixels-Main.accsesoriesButSize, 3*(Main.accsesoriesButSize+b), null);
 			canvas.drawBitmap(Main.bRight, 			Main.dm.widthPixels-Main.accsesoriesButSize, 4*(Main.accsesoriesButSize+b), null);	
    	}
    }
     
	 public void Draw( Canvas canvas) {
		   	canvas.drawColor(0xFFF172FC);
			if (orig!=null){
		 	// The hand is centred horizontally and drawn just below the ad area.
		 	int left = (Main.dm.widthPixels - orig.getWidth())/2;
			canvas.drawBitmap(orig, left, Main.adparams_height, null);

			// items dragged onto the gallery are removed
			for (int i=0;i<ActiveItems.size();i++){
				// An item is removed once its top is lower than 10 pixels above the gallery's top;
				// i-- keeps the index on the element that moved into the freed slot.
				if ((ActiveItems.get(i).getY() >( Objects.requireNonNull(Main.galleryThreadLocal.get()).getTop()-10))) ActiveItems.remove(i--);
				else canvas.drawBitmap(ActiveItems.get(i).getBitmap(), ActiveItems.get(i).getX(), ActiveItems.get(i).getY(), null);	
			}		
			}
		 
	 }
	
	 @Override 
     public void onDraw(Canvas canvas) {
		 Draw(canvas);
		 DrawAccsesories(canvas);
	 }
	 
	 /**
	  * Each value equals the button's slot counted from the first button drawn, which is why the
	  * hit tests can divide by the slot height.
	  */
	 public final static int ACCSESORIES_UP 	= 1;
	 public final static int ACCSESORIES_DOWN 	= 2;
	 public final static int ACCSESORIES_LEFT 	= 3;
	 public final static int ACCSESORIES_RIGHT 	= 4;
	 /**
	  * Keeps its previous value when a press lands outside the button column.
	  */
	 public int DownButtonType;

	 /**
	  * Turns the touch into a slot number. For hand 0, with a button size of 50 the slot height dy
	  * is 56, so y = galleryTop-30 gives 30/56+1 = 1 (up) and y = galleryTop-80 gives 2 (down).
	  * For hands 1 and 2, y = 70 gives 70/56 = 1 (up); any y below 56 gives 0, which matches no
	  * button.
	  */
	 void DoAccsesoriesDown(int x,int y){
		 int dy = (Main.accsesoriesButSize+6);
 	
		 if(Main.HandsActiveInd==0){
			 if (x > Main.dm.widthPixels-Main.accsesoriesButSize){
				if (x< Main.dm.widthPixels ) {
					DownButtonType = ( Objects.requireNonNull(Main.galleryThreadLocal.get()).getTop()-y)/ dy +1;
				 }
			 }
			 
		 } else if (Main.HandsActiveInd==1){
			 if (x >= 0){
				if (x<= Main.accsesoriesButSize) {
					DownButtonType = ( y)/ dy;
				}
			 }
		 } else if (Main.HandsActiveInd==2){
			 if (x >  Main.dm.widthPixels-Main.accsesoriesButSize){
					if (x< Main.dm.widthPixels ) {
						DownButtonType = ( y)/ dy;
					 }
				 }
		 }
	 }

	 // a button press counts only if released over the same button it was pressed on
	 void DoAccsesoriesUp(int x,int y){
		 int UpButtonType;
		 int dy = (Main.accsesoriesButSize+6);
		 // Hands 0 and 2 share the right-edge column, but hand 0 counts slots upward from the
		 // gallery; any other index uses the left-column test. A value of -1 outside the column
		 // can never match a button.
		 if(Main.HandsActiveInd==0 || Main.HandsActiveInd==2){
			 if (x > Main.dm.widthPixels-Main.accsesoriesButSize){
				 if (x< Main.dm.widthPixels ) {
				 	if(Main.HandsActiveInd==0){
						UpButtonType = ( Objects.requireNonNull(Main.galleryThreadLocal.get()).getTop()-y)/ dy +1;
					 } else {
						UpButtonType = (y)/ dy;
					}
				 } else UpButtonType =-1;
			 } else UpButtonType =-1;
		 } else {
			 if (x >= 0){
				if (x<= Main.accsesoriesButSize) {
					UpButtonType = ( y)/dy;
				}else UpButtonType =-1; 
			 } else UpButtonType =-1;	
		 }
		
		 // Each completed press moves ActivePart by one pixel, kept inside the screen and above
		 // the gallery. Before any item is placed there is no ActivePart, and nothing moves.
		 if (DownButtonType == UpButtonType && ActivePart != null){
			 // The up and left moves stop at 1 pixel. Main.isAccPress is set even when a bound
			 // blocks the move.
			 if (DownButtonType == ACCSESORIES_UP){
				 int tmp = ActivePart.getY()-1;
				 if (tmp>0) ActivePart.setY(tmp);
				 Main.isAccPress=true;
			 } 
			 if (DownButtonType == ACCSESORIES_DOWN){
				 int tmp = ActivePart.getY()+1;
				 // The item's bottom must stay above the gallery's top, and in the same way its
				 // right edge must stay inside the screen width.
				 if ((tmp+ ActivePart.getHeight())<Objects.requireNonNull(Main.galleryThreadLocal.get()).getTop()) ActivePart.setY(tmp);
				 Main.isAccPress=true;
			 }
			 if (DownButtonType == ACCSESORIES_LEFT){
				 int tmp = ActivePart.getX()-1;
				 if (tmp>0) ActivePart.setX(tmp);
				 Main.isAccPress=true;
			 } 
			 if (DownButtonType == ACCSESORIES_RIGHT){
				 int tmp = ActivePart.getX()+1;
				 if ((tmp+ ActivePart.getWidth())<Main.dm.widthPixels) ActivePart.setX(tmp);	
				 Main.isAccPress=true;
			 }		 
		 }
	 }	 
	 
	 /**
	  * The last item in the list whose type matches Main.ActiveType becomes ActivePart; if none
	  * matches, ActivePart is left as it was.
	  */
	 public void SetActiveItem(){
		 for (int i=0;i<ActiveItems.size();i++){
			 ColorParts p  = ActiveItems.get(i);
			 if (p!=null)
				 if (p.getType()== Main.ActiveType ) ActivePart = p;
		 }
		
	 }
	 
	 /**
	  * Returning true keeps the move and up events of the gesture coming to this view, and
	  * invalidate redraws the view after every event.
	  */
	 @Override
	 public boolean onTouchEvent(MotionEvent e) { 
		int x = 0; 
		int y = 0;
		switch (e.getAction()) { 
		case MotionEvent.ACTION_DOWN: 
		x = (int)e.getX(); 
		y= (int)e.getY();
		// The bounds checks are strict, so touches on an item's border miss it, and the last
		// matching item of the active type wins.
		for (int i=0;i<ActiveItems.size();i++){
			ColorParts p  = ActiveItems.get(i);
			if (p!=null){
				if ((x> p.getX()) && (x<p.getX()+ p.getWidth())  && (y>  p.getY())  && (y<p.getY()+ p.getHeight())){
					if (p.getType()== Main.ActiveType ){
						moved_part  = p;
						ActivePart = p;
						startX = p.getX();
						startY = p.getY();
				        RelativeX = x - startX;
				        RelativeY = y - startY;
					}
				}	 
			}
		}
		// The button hit test runs on every press, even one that also grabbed an item.
		DoAccsesoriesDown(x,y);
		break; 
		case MotionEvent.ACTION_UP:
		x = (int)e.getX(); 
		y= (int)e.getY();
		moved_part = null;
		DoAccsesoriesUp(x,y);
		break; 
		case MotionEvent.ACTION_MOVE:
			x = (int)e.getX(); 
			y= (int)e.getY();
			if (moved_part!=null){
				moved_part.setX(x-RelativeX);
				moved_part.setY(y-RelativeY);
			}
			break;

		} 
		invalidate(); 
		return true; 
		}
	
}
