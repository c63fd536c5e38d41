/*
 * Shows a searchable list of names, each row with its text, a selection marker and a special icon
 * for the "None" entry. alllist keeps the full list and alllistfilter holds the rows on screen.
 * The Filter from getFilter builds a new alllistfilter by case-insensitive substring match on
 * alllist and refreshes the view. Binding, item count and taps all read alllistfilter, so
 * positions sent to OnMyCommonItem are positions in the filtered list.
 */
package com.draravik.mynameringtone.Ad_Folder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draravik.lyricalvideostatusmakerorig.R;
import com.draravik.mynameringtone.main.Help1;

import java.util.ArrayList;

public class Ad_prepost extends RecyclerView.Adapter<Ad_prepost.Holder> implements Filterable {

    Context cn;
    /**
     * Full source list from the caller, never changed here, and read by every filter pass.
     */
    ArrayList<String> alllist = new ArrayList<>();
    /**
     * Starts as a copy of alllist and is replaced as a whole by publishResults after each filter.
     */
    ArrayList<String> alllistfilter = new ArrayList<>();

    OnMyCommonItem onMyCommonItem;
    String selected;

    public Ad_prepost(Context cn, ArrayList<String> alllist, String selected, OnMyCommonItem onMyCommonItem) {
        this.cn = cn;
        this.alllist = alllist;
        this.alllistfilter.addAll(alllist);
        this.selected = selected;
        this.onMyCommonItem = onMyCommonItem;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(cn).inflate(R.layout.ad_prepost, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {


        resize(holder);

        holder.setname.setText(alllistfilter.get(position));

        holder.laymain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reports the position within the filtered list. With ["None","Rock","Pop"]
                // filtered by "ro", the only row is "Rock", so a tap reports 0 and "Rock" even
                // though "Rock" is index 1 in alllist.
                onMyCommonItem.OnMyClick1(position,alllistfilter.get(position));

            }
        });



        // selected must not be null, since equalsIgnoreCase is called on it, and both branches
        // reset the colour and the marker for recycled rows.
        if (selected.equalsIgnoreCase(alllistfilter.get(position))){
            holder.setname.setTextColor(cn.getResources().getColor(R.color.purplr));
            holder.btnselect.setVisibility(View.VISIBLE);
        }
        else {
            holder.setname.setTextColor(cn.getResources().getColor(R.color.white));
            holder.btnselect.setVisibility(View.INVISIBLE);
        }


        // Matches "None" in any case, for example "none", and shows the setnone icon only for that
        // entry.
        if (alllistfilter.get(position).equalsIgnoreCase("None")){

            holder.setnone.setVisibility(View.VISIBLE);

        }
        else {
            holder.setnone.setVisibility(View.INVISIBLE);
        }



        // Loads arial.ttf from the app assets on every bind, so that asset must be present.
        holder.setname.setTypeface(Typeface.createFromAsset(cn.getAssets(),"arial.ttf"));




    }

    private void resize(Holder holder) {

        Help1.setSize(holder.btnselect,60,60,true);
        Help1.setSize(holder.setnone,70,70,true);

    }

    @Override
    public int getItemCount() {
        return alllistfilter.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results=new FilterResults();
                // The filter must be run with a non-null String constraint, because it is cast and
                // then asked isEmpty.
                String search=(String) constraint;
                ArrayList<String> filtered =  new ArrayList<>();

                // An empty search gives back the whole list.
                if (search.isEmpty())
                {
                    filtered.addAll(alllist);
                }
                else {
                    for (String value:alllist)
                    {
                        // Both sides are lower-cased for a case-insensitive substring match, so
                        // "ro" matches "Rock" and "Pro" but not "Pop".
                        if (value.toLowerCase().contains(search.toLowerCase()))
                        {
                            filtered.add(value);
                        }
                    }
                }

                // Only values is filled, and publishResults reads nothing else.
                results.values=filtered;

                return results;

            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                alllistfilter = (ArrayList<String>) results.values;
                // Rebinds every row, because the displayed list reference was swapped.
                notifyDataSetChanged();

            }
        };
    }

    public class Holder extends RecyclerView.ViewHolder{

        LinearLayout laymain;
        TextView setname;
        ImageView setnone,btnselect;

        public Holder(@NonNull View itemView) {
            super(itemView);

            laymain=itemView.findViewById(R.id.laymain);
            setname=itemView.findViewById(R.id.setname);
            setnone=itemView.findViewById(R.id.setnone);
            btnselect=itemView.findViewById(R.id.btnselect);

        }
    }
}
