/*
 * ArrayAdapter over fixed option labels that marks the selected row with a red pin and every other
 * row with a gray one. setSelectedAddressOption stores the index and redraws; rows reuse an
 * OptionHolder kept in the view tag.
 */
package jp.co.valvilio.shibuya.customer.app.ui.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.valvilio.shibuya.customer.app.R;

public class AddressOptionsAdapter extends ArrayAdapter<String>
{
    private String[] options = null;
    private LayoutInflater inflater = null;
    /**
     * -1 matches no position, so every pin starts gray.
     */
    private int selectedOption = -1;
    
    static class OptionHolder
    {
        ImageView pinImage;
        TextView optionText;
    }
    
    public AddressOptionsAdapter(Context context, String[] list)
    {
        // A resource id of -1 is passed because getView is overridden and never inflates through
        // the base class.
        super(context, -1, list);
        options = list;
        
        inflater =  LayoutInflater.from(context);
    }

    public void setSelectedAddressOption(int position)
    {
        selectedOption = position;
        // Triggers a redraw of the visible rows so the red pin moves.
        notifyDataSetChanged();
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        OptionHolder optionHolder;
        if(view == null)
        {
            optionHolder = new OptionHolder();

            // Inflated without a parent, so the layout attributes of the root element are not
            // applied against the list.
            view = inflater.inflate(R.layout.adapter_address_options, null);
            
            optionHolder.pinImage = (ImageView)view.findViewById(R.id.pin_image);
            optionHolder.optionText = (TextView)view.findViewById(R.id.option);
            view.setTag(optionHolder);
        }
        else
        {
            optionHolder = (OptionHolder)view.getTag();
        }

       optionHolder.optionText.setText(options[position]);
       
       // Both branches set an image because a recycled row may still show the previous pin.
       if(selectedOption == position)
       {
           optionHolder.pinImage.setImageResource(R.drawable.pin_red_phase2);
       }
       else
       {
           optionHolder.pinImage.setImageResource(R.drawable.pin_gray_phase2);
       }
        
        return view;
    }
}
