/*
 * Binds a list of pending visitor requests to RecyclerView rows. onBindViewHolder loads each
 * visitor's photo with Glide as a circular bitmap, formats the visit date through the
 * ApplicationController singleton, and fills the name, host and flat fields. Each row's call-owner
 * button reports the row's adapter position to the IRecyclerClickListner given to the constructor.
 */
package com.ralvevan.securemygate.adapters;

import android.content.Context;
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
import com.ralvevan.securemygate.maincomponent.framework.ApplicationController;
import com.ralvevan.securemygate.maincomponent.framework.IRecyclerClickListner;
import com.ralvevan.securemygate.maincomponent.httphandler.HTTPConstant;

import java.util.ArrayList;

public class AdapterPendingList extends RecyclerView.Adapter<AdapterPendingList.MyViewHolder> {


    private Context context;
    private ArrayList<VisitorRequestRespListPojo> arrayList;
    private IRecyclerClickListner listner;
    public static final int VIEW_COMPLAINT_DETAILS_SUB_BUTTON_CLICK = 1;




    /**
     * Keeps the caller's list reference itself, so getItemCount and binding always read that same
     * list.
     */
    public AdapterPendingList(ArrayList<VisitorRequestRespListPojo> arrayList, IRecyclerClickListner iRecyclerClickListner, Context context){
        this.arrayList=arrayList;
        this.listner=iRecyclerClickListner;
        this.context=context;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Inflated with the parent for layout params but not attached (false); RecyclerView adds
        // the row itself.
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=inflater.inflate(R.layout.item_pending_list,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Fields are set on every bind because rows are recycled and would otherwise show the
        // previous request's data.
        VisitorRequestRespListPojo visitorRequestRespListPojo=arrayList.get(position);


        // The image path is appended to VISITOR_IMAGE_URL, so it has to be relative to that base.
        // With no path, no load is started and a recycled row drops its earlier photo.
        if(visitorRequestRespListPojo.getVisitorImagePath() !=null){
            try {
                Glide.with(context).load(HTTPConstant.VISITOR_IMAGE_URL+visitorRequestRespListPojo.getVisitorImagePath())
                        .asBitmap()
                        .centerCrop()
                        .into(new BitmapImageViewTarget(holder.ivIcon) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // Glide hands over the centre-cropped bitmap, which is wrapped in
                                // a drawable clipped to a circle instead of being set as it is.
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
            Glide.clear(holder.ivIcon);
            holder.ivIcon.setImageDrawable(null);
        }


        // The status shows the raw action string from the response, with no mapping.
        holder.tvPendingStatus.setText(visitorRequestRespListPojo.getAction());


        holder.tvOwnerName.setText(visitorRequestRespListPojo.getVisitingTo());
        holder.tvVisitorName.setText(visitorRequestRespListPojo.getVisitorName());
        // Goes through the controller singleton, so every adapter shows dates in the same format.
        holder.tvDateAndTIme.setText(ApplicationController.getInstance().getDateFormate(visitorRequestRespListPojo.getVisitingDate()));




        // For example, flat "A-101" and wing "B" give "A-101 | B". A null part prints as "null"
        // under Java string concatenation.
        holder.tvOwnerAddress.setText(visitorRequestRespListPojo.getFlatNo()+" | "+visitorRequestRespListPojo.getWing());

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }



    /**
     * Only the call button is clickable, and the row itself has no listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView tvPendingStatus;
        private ImageView ivIcon;
        private TextView tvVisitorName;
        private TextView tvOwnerName;
        private TextView tvOwnerAddress;
        private TextView tvDateAndTIme;
        private Button btnCallOwner;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvPendingStatus =(TextView)itemView.findViewById(R.id.tvPendingStatus);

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
              // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row was removed
              // before the click was handled, and that value is passed on unchanged.
              listner.onItemClick(view,getAdapterPosition());
          }

        }
    }


}
