/*
 * Binds a list of strings to RecyclerView rows, one row per string. The row whose text matches the
 * selected value, ignoring case, shows its image and purple text; every other row hides the image
 * and uses white text. A tap on a row goes to the OnMyCommonItem callback with the row's position
 * and string. Each bind also sizes the image through MyUtils.getParamsLSquare.
 */
package com.draravik.mynameringtone.main.Ad_Folder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draravik.mynameringtone.R;
import com.draravik.mynameringtone.main.AsyncFol.MyUtils;

import java.util.ArrayList;

public class Ad_Echo extends RecyclerView.Adapter<Ad_Echo.Holder>
{
    Context cn;
    ArrayList<String> allvalue = new ArrayList<>();
    OnMyCommonItem onMyCommonItem;
    String selectedval;

    public Ad_Echo(Context context, ArrayList<String> allValue, String selectedValue, OnMyCommonItem onMyCommonItem1)
    {
        cn = context;
        // Keeps the caller's list by reference, so getItemCount and binding read whatever it holds
        // at that time.
        allvalue = allValue;
        selectedval = selectedValue;
        onMyCommonItem = onMyCommonItem1;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new Holder(LayoutInflater.from(cn).inflate(R.layout.ad_echo, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder hh, final int position)
    {
        // Runs on every bind and reapplies the square size to the image view.
        resize(hh);

        String getvalue = allvalue.get(position);
        hh.setvalue.setText(getvalue);
        // With selected value "Echo", a row reading "ECHO" is highlighted; a null selected value
        // highlights no row.
        if(getvalue.equalsIgnoreCase(selectedval))
        {
            hh.btnselect.setVisibility(View.VISIBLE);
            hh.setvalue.setTextColor(cn.getResources().getColor(R.color.purplr));
        }
        else
        {
            // Both branches set visibility and colour because holders are reused; INVISIBLE keeps
            // the image's space so the text does not shift.
            hh.btnselect.setVisibility(View.INVISIBLE);
            hh.setvalue.setTextColor(cn.getResources().getColor(R.color.white));
        }

        hh.laymain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Sends the position captured at this bind and the string at that index when
                // tapped.
                onMyCommonItem.OnMyClick1(position, allvalue.get(position));
            }
        });
    }

    private void resize(Holder hh)
    {
        LinearLayout.LayoutParams paramsLSquare = MyUtils.getParamsLSquare(cn, 60);
        hh.btnselect.setLayoutParams(paramsLSquare);
    }

    @Override
    public int getItemCount()
    {
        return allvalue.size();
    }

    public class Holder extends RecyclerView.ViewHolder
    {
        LinearLayout laymain;
        TextView setvalue;
        ImageView btnselect;

        public Holder(View itemView)
        {
            super(itemView);

            laymain = (LinearLayout) itemView.findViewById(R.id.laymain);
            setvalue = (TextView) itemView.findViewById(R.id.setvalue);
            btnselect = (ImageView) itemView.findViewById(R.id.btnselect);
        }
    }
}
