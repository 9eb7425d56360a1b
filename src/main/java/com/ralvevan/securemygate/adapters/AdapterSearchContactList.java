/*
 * Binds visitor search results to RecyclerView rows. Each row shows the name, a "#flat | wing"
 * line, and the name's upper-cased first letter standing in as an avatar. A tap anywhere on a row
 * reports its adapter position to the IRecyclerClickListner. The inflater's context comes through
 * IAdapter, not from the constructor.
 */
package com.ralvevan.securemygate.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevan.securemygate.R;
import com.ralvevan.securemygate.ResponsePojo.SearchVisitorDetailRespDataPojo;
import com.ralvevan.securemygate.maincomponent.framework.IAdapter;
import com.ralvevan.securemygate.maincomponent.framework.IRecyclerClickListner;

import java.util.List;

public class AdapterSearchContactList extends RecyclerView.Adapter<AdapterSearchContactList.MyViewHolder> implements IAdapter {


    private List<SearchVisitorDetailRespDataPojo> arrayList;
    private IRecyclerClickListner listner;


    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public AdapterSearchContactList(List<SearchVisitorDetailRespDataPojo> arrayList, IRecyclerClickListner iRecyclerClickListner){
        this.arrayList=arrayList;
        this.listner=iRecyclerClickListner;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Inflated with the parent for layout params but not attached; RecyclerView adds the row
        // itself.
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view=inflater.inflate(R.layout.item_search_contact_list,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.contact_name.setText(arrayList.get(position).getName());
        // For example, flat "101" and wing "A" give "#101 | A".
        holder.contact_number.setText("#"+arrayList.get(position).getFaltNumber()+" | "+arrayList.get(position).getWing());
        // Needs a name at least one character long; substring(0, 1) throws on an empty name.
        // "ravi" shows "R".
        holder.contact_image.setText(arrayList.get(position).getName().substring(0, 1).toUpperCase());

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }



    public class MyViewHolder extends RecyclerView.ViewHolder{

        TextView contact_image;
        TextView contact_name,contact_number;


        public MyViewHolder(View itemView) {
            super(itemView);
            contact_name =(TextView)itemView.findViewById(R.id.contact_name);
            contact_number =(TextView)itemView.findViewById(R.id.contact_number);
            contact_image =(TextView)itemView.findViewById(R.id.contact_image);


            // The whole row is the click target. Its position is read when the click happens, so
            // after changes to the list it still points to the current item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listner.onItemClick(v,getAdapterPosition());
                }
            });



        }

    }
}
