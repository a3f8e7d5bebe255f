package com.prirovel.urdu.recipes.cheftahircookingonabudget.widget.wheel.adapters;

import android.content.Context;

/**
 * The simple Array wheel adapter
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    
    // items
    private T items[];

    /**
     * Constructor
     * @param context the current context
     * @param items the items
     */
    public ArrayWheelAdapter(Context context, T items[]) {
        super(context);
        
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An out-of-range index returns null rather than throwing.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            // CharSequence items are returned as they are, so spans survive. Other items are
            // converted with toString().
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
    
    // get index for item
    @Override
    public int getItemIndex(String itemValue){
    	for(int i=0;i<items.length;i++){
    		if(items[i].toString().equals(itemValue)){
    			return i;
    		}
    	}
    	// No match also returns 0, which cannot be told apart from a match on the first item.
    	return 0;
    }
}
