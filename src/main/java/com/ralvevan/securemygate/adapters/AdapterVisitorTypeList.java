/*
 * Shows visitor types as a single-choice list, with one label and one radio button per row. Each
 * radio's checked state is copied from the model's isChecked on every bind. The adapter never
 * writes that flag, so a selection is shown only after the listener updates the models and the
 * rows are bound again. A tap on a row reports its adapter position to the IRecyclerClickListner.
 */
package com.ralvevan.securemygate.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralvevan.securemygate.R;
import com.ralvevan.securemygate.ResponsePojo.VisitorTypeRespDataCodeDetailPojo;
import com.ralvevan.securemygate.maincomponent.framework.IAdapter;
import com.ralvevan.securemygate.maincomponent.framework.IRecyclerClickListner;

import java.util.List;

public class AdapterVisitorTypeList extends RecyclerView.Adapter<AdapterVisitorTypeList.MyViewHolder> implements IAdapter {


    private List<VisitorTypeRespDataCodeDetailPojo> arrayList;
    private IRecyclerClickListner listner;


    /**
     * Keeps the caller's list reference, so the listener can change isChecked on those same
     * objects.
     */
    public AdapterVisitorTypeList(List<VisitorTypeRespDataCodeDetailPojo> arrayList, IRecyclerClickListner iRecyclerClickListner){
        this.arrayList=arrayList;
        this.listner=iRecyclerClickListner;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // The context comes through IAdapter. The row is inflated with the parent for layout
        // params but not attached.
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view=inflater.inflate(R.layout.item_visitor_type_list,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.contact_name.setText(arrayList.get(position).getValue());
        // Set on every bind so a recycled row doesn't keep the previous type's checked state.
        holder.radioBtn.setChecked(arrayList.get(position).isChecked());

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }



    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView contact_name;
        RadioButton radioBtn;

        public MyViewHolder(View itemView) {
            super(itemView);
            contact_name =(TextView)itemView.findViewById(R.id.contact_name);
            radioBtn =(RadioButton) itemView.findViewById(R.id.radioBtn);


            // Only the row reports the tap; the adapter itself changes no selection.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listner.onItemClick(v,getAdapterPosition());
                }
            });



        }

    }
}
