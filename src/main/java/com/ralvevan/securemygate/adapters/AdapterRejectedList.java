/*
 * Binds visitor requests that have been decided to RecyclerView rows, in the same way as the
 * pending list, and also styles the status by outcome. Each holder captures its status label's
 * original text colours when it is built. Binding an APPROVED row restores those colours and
 * removes the icon, while a REJECTED row gets orange text and a leading icon. context and
 * appController are not declared in this class; they come through the IAdapter type. Clicks on a
 * row's call button report its adapter position to the IRecyclerClickListner.
 */
package com.ralvevan.securemygate.adapters;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ralvevan.securemygate.R;
import com.ralvevan.securemygate.ResponsePojo.VisitorRequestRespListPojo;
import com.ralvevan.securemygate.maincomponent.framework.IAdapter;
import com.ralvevan.securemygate.maincomponent.framework.IRecyclerClickListner;
import com.ralvevan.securemygate.maincomponent.httphandler.HTTPConstant;

import java.util.ArrayList;

/**
 * context and appController are reached through IAdapter. Fields an interface declares are static,
 * so every adapter implementing it shares them.
 */
public class AdapterRejectedList extends RecyclerView.Adapter<AdapterRejectedList.MyViewHolder> implements IAdapter {


    private ArrayList<VisitorRequestRespListPojo> arrayList;
    private IRecyclerClickListner listner;


    /**
     * Keeps the caller's list itself rather than a copy; getItemCount and binding read that same
     * list.
     */
    public AdapterRejectedList(ArrayList<VisitorRequestRespListPojo> arrayList, IRecyclerClickListner iRecyclerClickListner){
        this.arrayList=arrayList;
        this.listner=iRecyclerClickListner;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Inflated with the parent for layout params but not attached; RecyclerView adds the row
        // itself.
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view=inflater.inflate(R.layout.item_reject_list,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        VisitorRequestRespListPojo visitorRequestRespListPojo=arrayList.get(position);

        // The image path is appended to VISITOR_IMAGE_URL, so it has to be relative to that base.
        if(visitorRequestRespListPojo.getVisitorImagePath() !=null){
            try {
                Glide.with(context).load(HTTPConstant.VISITOR_IMAGE_URL+visitorRequestRespListPojo.getVisitorImagePath())
                        .asBitmap()
                        .centerCrop()
                        .into(new BitmapImageViewTarget(holder.ivIcon) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // The centre-cropped bitmap from Glide is wrapped in a drawable
                                // clipped to a circle.
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                holder.ivIcon.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }catch(Exception e){
                e.printStackTrace();
            }
        } else {
            // A recycled row drops the photo of the visitor it showed before
            Glide.clear(holder.ivIcon);
            holder.ivIcon.setImageDrawable(null);
        }


        // The action is compared ignoring case, so "approved" matches too. Any action other than
        // these two leaves the status text, colour and icon as the recycled row last had them.
        if(visitorRequestRespListPojo.getAction().equalsIgnoreCase("APPROVED")){
            holder.tvPendingStatus.setText(visitorRequestRespListPojo.getAction());
            // A recycled row may carry the rejected look: back to the layout's colour, no icon
            holder.tvPendingStatus.setTextColor(holder.statusColors);
            holder.tvPendingStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }else if(visitorRequestRespListPojo.getAction().equalsIgnoreCase("REJECTED")){
            holder.tvPendingStatus.setText(visitorRequestRespListPojo.getAction());
            // This branch sets the orange text color and the leading icon; the APPROVED branch
            // puts both back.
            holder.tvPendingStatus.setTextColor(context.getResources().getColor(R.color.colorOrange));
            holder.tvPendingStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.complaint, 0, 0, 0);

        }


        holder.tvOwnerName.setText(visitorRequestRespListPojo.getVisitingTo());
        holder.tvVisitorName.setText(visitorRequestRespListPojo.getVisitorName());
        // The date is formatted by the shared controller, so it matches the format of the other
        // lists.
        holder.tvDateAndTIme.setText(appController.getDateFormate(visitorRequestRespListPojo.getVisitingDate()));




        // For example, flat "A-101" and wing "B" give "A-101 | B".
        holder.tvOwnerAddress.setText(visitorRequestRespListPojo.getFlatNo()+" | "+visitorRequestRespListPojo.getWing());

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }



    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView tvPendingStatus;
        /**
         * The label's colours as inflated from the layout, captured once per holder for the
         * APPROVED branch to restore.
         */
        private ColorStateList statusColors;
        private ImageView ivIcon;
        private TextView tvVisitorName;
        private TextView tvOwnerName;
        private TextView tvOwnerAddress;
        private TextView tvDateAndTIme;
        private Button btnCallOwner;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvPendingStatus =(TextView)itemView.findViewById(R.id.tvPendingStatus);
            // Read before any bind has recoloured the label, so it holds the layout's original
            // colours, not orange.
            statusColors = tvPendingStatus.getTextColors();

            ivIcon =(ImageView)itemView.findViewById(R.id.ivIcon);

            tvVisitorName =(TextView)itemView.findViewById(R.id.tvVisitorName);

            tvOwnerName =(TextView)itemView.findViewById(R.id.tvOwnerName);

            tvOwnerAddress =(TextView)itemView.findViewById(R.id.tvOwnerAddress);

            tvDateAndTIme =(TextView)itemView.findViewById(R.id.tvDateAndTIme);

            btnCallOwner =(Button) itemView.findViewById(R.id.btnCallOwner);

            btnCallOwner.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(view.getId()==R.id.btnCallOwner){
                // Passes the adapter position, which is NO_POSITION (-1) if the row is gone before
                // the click is handled.
                listner.onItemClick(view,getAdapterPosition());
            }

        }
    }
}
