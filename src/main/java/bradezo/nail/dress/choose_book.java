/*
 * Picker activity that shows a grid of thumbnails for the current Main.ActiveType and hand.
 * Tapping one places it on the puzzle view through CreateItem, then closes the picker.
 * ImageAdapter reads the same arrays that CreateItem indexes, so a tapped position is in range as
 * long as ActiveType and HandsActiveInd do not change while the picker is open.
 */
package bradezo.nail.dress;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

public class choose_book extends Activity {
	public class ImageAdapter extends BaseAdapter{

        private final Context mContext;

        public ImageAdapter(Context c) {
            mContext = c;
        }

        /**
         * The count comes from the array for the active type and hand; a type outside the four
         * cases gives an empty grid.
         */
        public int getCount() {
        	switch (Main.ActiveType){
        	case bracelet: 
        		return Main.Bracelet[Main.HandsActiveInd].length;

        	case ring: 
        		return Main.Ring[Main.HandsActiveInd].length;
			case nail:
				return Main.Nails[Main.HandsActiveInd].length;
        	case decoration: 
        		return Main.Decorations.length;
        		 
        	}
            return 0;
        }

        /**
         * Both the item and its id are just the position.
         */
        public Object getItem(int position) {
                 return position;
        }

        public long getItemId(int position) {
                return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
                // A new ImageView is built on every call and convertView is never reused.
                ImageView imageView = new ImageView(mContext);
            try {
            	switch (Main.ActiveType){
            	case bracelet: 
            		imageView.setImageResource(Main.Bracelet[Main.HandsActiveInd][position]);
            	break;
        	
	        	case ring: 
					imageView.setImageResource(Main.Ring[Main.HandsActiveInd][position]);
				break;
				case nail:
					imageView.setImageResource(Main.Nails[Main.HandsActiveInd][position]);
					break;
				case decoration:
					imageView.setImageResource(Main.Decorations[position]);
					break;

            	}
        	
				// Cells are square, a quarter of the cached screen width each; for example, a
				// width of 720 gives 180-pixel cells.
				int itemSize = GetScreenResolution.GetDispMetrics(getWindowManager()).widthPixels/4;
        	
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				imageView.setLayoutParams(new GridView.LayoutParams(itemSize, itemSize));
            
				return imageView;
            
            } catch (OutOfMemoryError e){
            	System.gc();
            	return imageView;
            }
             
        }

 }

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.choose_book);

        GridView gridview = findViewById(R.id.gridview);
        
        gridview.setAdapter(new ImageAdapter(this));
        // The tapped position is passed straight to CreateItem as an index into that type's array,
        // and finish returns to the previous screen.
        gridview.setOnItemClickListener((parent, v, position, id) -> {
            Main.puzzleViewThreadLocal.get().CreateItem(position);
            finish();
        });
   }

}
