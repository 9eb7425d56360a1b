/*
 * Shows the entries of a visitor request list whose action is PENDING, and calls the person being
 * visited when a row is tapped. The parent sets the full list through
 * setVisitorRequestRespListPojos before the view is built. setUpRecycleView filters it into
 * filteredVisitorRequestRespListPojos and binds that copy to an AdapterPendingList, or shows the
 * empty layout when nothing matches. The tapped row's index is stored in position so that
 * onRequestPermissionsResult can place the same call after CALL_PHONE is granted.
 */
package com.ralvevan.securemygate.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralvevan.securemygate.R;
import com.ralvevan.securemygate.ResponsePojo.VisitorRequestRespListPojo;
import com.ralvevan.securemygate.adapters.AdapterPendingList;
import com.ralvevan.securemygate.maincomponent.framework.BaseFragment;
import com.ralvevan.securemygate.maincomponent.framework.IRecyclerClickListner;

import java.util.ArrayList;
import java.util.List;

public class VisitorRequestPendingFragment extends BaseFragment implements IRecyclerClickListner {
    private RecyclerView recyclerTransactionList;
    private AdapterPendingList adapterPendingList;
    private boolean isLoading;
    private List<VisitorRequestRespListPojo> visitorRequestRespListPojos;
    private LinearLayout tvNoPendingHistory;
    /**
     * Index of the last tapped row in the filtered list, kept across the permission request so the
     * result handler calls the same contact.
     */
    private int position;
    private final int REQUEST_CODE = 1;
    private String[] PERMISSIONS_LIST = {Manifest.permission.CALL_PHONE};
    /**
     * Holds only the PENDING entries. Row positions from the adapter index into this list, not
     * into the full list.
     */
    private ArrayList<VisitorRequestRespListPojo> filteredVisitorRequestRespListPojos;
    private LinearLayoutManager mLayoutManager;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_request_visitor, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appController.showHideToolBar(View.VISIBLE);
        appController.setToolBarTitle("Request");
        recyclerTransactionList = (RecyclerView) view.findViewById(R.id.recyclerTransactionList);
        tvNoPendingHistory = (LinearLayout) view.findViewById(R.id.tvNoPendingHistory);
        setUpRecycleView();
    }

    private void setUpRecycleView() {
        filteredVisitorRequestRespListPojos = new ArrayList<VisitorRequestRespListPojo>();
        filteredVisitorRequestRespListPojos.clear();
        // setVisitorRequestRespListPojos is called before the view is created; a screen the system
        // rebuilt has no list and shows the empty state until its parent hands it one.
        for (int i = 0; visitorRequestRespListPojos != null && i < visitorRequestRespListPojos.size(); i++) {
            // The action is compared ignoring case, so "pending" and "Pending" both match; an
            // entry with a null action would throw here.
            if(visitorRequestRespListPojos.get(i).getAction().equalsIgnoreCase("PENDING")){
                filteredVisitorRequestRespListPojos.add(visitorRequestRespListPojos.get(i));
            }
        }
        // With at least one match, the recycler gets a vertical LinearLayoutManager, the default
        // item animator and the adapter. With none, the recycler is hidden, tvNoPendingHistory is
        // shown and no adapter is set.
        if (filteredVisitorRequestRespListPojos.size() > 0) {
            mLayoutManager = new LinearLayoutManager(getActivity());
            adapterPendingList = new AdapterPendingList(filteredVisitorRequestRespListPojos, this, getContext());
            recyclerTransactionList.setItemAnimator(new DefaultItemAnimator());
            recyclerTransactionList.setLayoutManager(mLayoutManager);
            recyclerTransactionList.setAdapter(adapterPendingList);
        } else {
            recyclerTransactionList.setVisibility(View.GONE);
            tvNoPendingHistory.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(Object data, int postion) {
        try {
            position = postion;
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + filteredVisitorRequestRespListPojos.get(position).getVisitingToContact()));
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                askForPermission();
            } else {
                getActivity().startActivity(callIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSubButtonClick(Object data, int id, int postion) {

    }

    /**
     * Returns the unfiltered list exactly as the parent set it, not the filtered copy.
     */
    public List<VisitorRequestRespListPojo> getVisitorRequestRespListPojos() {
        return visitorRequestRespListPojos;
    }

    public void setVisitorRequestRespListPojos(List<VisitorRequestRespListPojo> visitorRequestRespListPojos) {
        this.visitorRequestRespListPojos = visitorRequestRespListPojos;
    }


    @Override
    public boolean onBackKeyPressed() {
        // Back finishes the hosting activity, just as the parent list screen does.
        getActivity().finish();
        return true;
    }

    /**
     * Requests CALL_PHONE with REQUEST_CODE only on API 23 and later, and only while it is not
     * granted.
     */
    public void askForPermission() {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(PERMISSIONS_LIST, REQUEST_CODE);
            }
        }
    }

    private boolean isPermissionRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.
                checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            // grantResults is not read; the permission is checked again. While it is denied no call
            // is placed, and the next tap asks again.
            if (!isPermissionRequired()) {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + filteredVisitorRequestRespListPojos.get(position).getVisitingToContact()));
                context.startActivity(callIntent);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
