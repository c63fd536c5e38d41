/*
 * Shows a list of strings as rows in a RecyclerView and marks the row whose text equals
 * selectedval, ignoring case, with a visible btnselect marker and purplr text colour. Every other
 * row gets a hidden marker and white text. A tap on a row is passed to the OnMyCommonItem callback
 * as OnMyClick1 with the row position and its string.
 */
package com.draravik.mynameringtone.Ad_Folder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draravik.lyricalvideostatusmakerorig.R;
import com.draravik.mynameringtone.main.AsyncFol.MyUtils;

import java.util.ArrayList;

public class Ad_Echo extends RecyclerView.Adapter<Ad_Echo.Holder> {

    Context cn;
    ArrayList<String> allvalue = new ArrayList<>();
    OnMyCommonItem onMyCommonItem;
    /**
     * Compared against each row with equalsIgnoreCase, so a null value matches no row and nothing
     * is highlighted.
     */
    String selectedval;

    public Ad_Echo(Context cn, ArrayList<String> allvalue, String selectedval, OnMyCommonItem onMyCommonItem) {
        this.cn = cn;
        this.allvalue = allvalue;
        this.selectedval = selectedval;
        this.onMyCommonItem = onMyCommonItem;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(cn).inflate(R.layout.ad_echo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {

        // Runs on every bind, so recycled holders get their marker layout set again.
        resize(holder);



        String value = allvalue.get(position);



        holder.setvalue.setText(value);

        // Both branches set the visibility and the colour because holders are reused, so a row
        // that was highlighted before must be reset when it shows another value.
        if (value.equalsIgnoreCase(selectedval))
        {

            holder.btnselect.setVisibility(View.VISIBLE);
            holder.setvalue.setTextColor(cn.getResources().getColor(R.color.purplr));

        }
        else {
            // INVISIBLE rather than GONE keeps the marker's space, so text in selected and
            // unselected rows lines up.
            holder.btnselect.setVisibility(View.INVISIBLE);
            holder.setvalue.setTextColor(cn.getResources().getColor(R.color.white));
        }



        holder.laymain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position captured at bind time is reported, and the value is read again from
                // allvalue at tap time.
                onMyCommonItem.OnMyClick1(position,allvalue.get(position));

            }
        });


    }

    private void resize(Holder holder) {



        LinearLayout.LayoutParams paramsLSquare = MyUtils.getParamsLSquare(cn, 60);
        holder.btnselect.setLayoutParams(paramsLSquare);

    }

    @Override
    public int getItemCount() {
        // allvalue is the caller's list by reference, so changes to it only appear after the
        // caller notifies this adapter.
        return allvalue.size();
    }

    public class Holder extends RecyclerView.ViewHolder{


        LinearLayout laymain;
        TextView setvalue;
        ImageView btnselect;

        public Holder(@NonNull View itemView) {
            super(itemView);

            laymain=itemView.findViewById(R.id.laymain);
            setvalue=itemView.findViewById(R.id.setvalue);
            btnselect=itemView.findViewById(R.id.btnselect);
        }
    }
}
