/*
 * Shows every visitor request whose action is not PENDING in a vertical list, and phones the
 * visited contact when a row is tapped. The parent passes in the full list with
 * setVisitorRequestRespListPojos. onViewCreated then filters it once into
 * filteredVisitorRequestRespListPojos, and both the adapter and the call code index that list by
 * row position. A tap saves its row in position. If CALL_PHONE is missing, the permission result
 * callback later dials that same row once the user grants it.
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
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralvevan.securemygate.R;
import com.ralvevan.securemygate.ResponsePojo.VisitorRequestRespListPojo;
import com.ralvevan.securemygate.adapters.AdapterRejectedList;
import com.ralvevan.securemygate.maincomponent.framework.BaseFragment;
import com.ralvevan.securemygate.maincomponent.framework.IRecyclerClickListner;

import java.util.ArrayList;
import java.util.List;

public class VisitorRequestRejectedFragment extends BaseFragment implements IRecyclerClickListner {

    /**
     * Full unfiltered list from the parent. It may be null, and then the filter loop adds nothing.
     */
    private List<VisitorRequestRespListPojo> visitorRequestRespListPojos;
    /**
     * Rows the adapter shows. Positions reported to onItemClick index into this list, not the full
     * one.
     */
    private ArrayList<VisitorRequestRespListPojo> filteredVisitorRequestRespListPojos;

    private RecyclerView recyclerTransactionList;
    private AdapterRejectedList adapterRejectedList;
    private LinearLayout tvNoPendingHistory;

    private LinearLayoutManager mLayoutManager;
    private boolean isLoading = false;
    /**
     * Row of the last tap, kept during the permission request so that the callback dials the same
     * number.
     */
    private int position;

    private final int REQUEST_CODE = 1;
    /**
     * The one permission requested under REQUEST_CODE. onRequestPermissionsResult matches on that
     * code.
     */
    private String [] PERMISSIONS_LIST = new String[]{Manifest.permission.CALL_PHONE};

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
        // Runs first because BaseFragment hides the toolbar and sets a placeholder title. The two
        // calls after it overwrite both.
        super.onViewCreated(view, savedInstanceState);

        appController.showHideToolBar(View.VISIBLE);
        appController.setToolBarTitle("Request");

        tvNoPendingHistory = (LinearLayout) view.findViewById(R.id.tvNoPendingHistory);
        recyclerTransactionList = (RecyclerView) view.findViewById(R.id.recyclerTransactionList);

        setUpRecycleView();
    }

    /**
     * setVisitorRequestRespListPojos is called before the view is created; a screen the system
     * rebuilt has no list and shows the empty state until its parent hands it one.
     */
    private void setUpRecycleView() {
        filteredVisitorRequestRespListPojos = new ArrayList<>();
        filteredVisitorRequestRespListPojos.clear();
        // The null check sits in the loop condition, so a null list gives an empty result and the
        // empty state. Example: actions APPROVED, pending and REJECTED keep two rows, because
        // equalsIgnoreCase drops pending in any letter case.
        for(int i = 0; visitorRequestRespListPojos != null && i<visitorRequestRespListPojos.size(); i++){
            if(!visitorRequestRespListPojos.get(i).getAction().equalsIgnoreCase("PENDING")){
                filteredVisitorRequestRespListPojos.add(visitorRequestRespListPojos.get(i));
            }
        }

        // The adapter, layout manager and divider are attached only when there are rows to show.
        // Otherwise the list is hidden and the empty-state layout appears instead.
        if (filteredVisitorRequestRespListPojos.size() > 0) {

            mLayoutManager = new LinearLayoutManager(getActivity());

            adapterRejectedList = new AdapterRejectedList(filteredVisitorRequestRespListPojos, this);

            recyclerTransactionList.setItemAnimator(new DefaultItemAnimator());
            recyclerTransactionList.setAdapter(adapterRejectedList);
            recyclerTransactionList.setLayoutManager(mLayoutManager);

            DividerItemDecoration itemDecorator = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
            itemDecorator.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.recycle_divider_manage_beneficiary_imps));
            recyclerTransactionList.addItemDecoration(itemDecorator);
        }else {
            recyclerTransactionList.setVisibility(View.GONE);
            tvNoPendingHistory.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(Object data, int postion) {
        try {
            position = postion;
            Intent intent = new Intent(Intent.ACTION_CALL);
            // The number comes from the tapped row of the filtered list, before the permission
            // check. If the position is out of range, this throws and the catch below only prints
            // the stack trace.
            intent.setData(Uri.parse("tel:" + filteredVisitorRequestRespListPojos.get(position).getVisitingToContact()));

            // Without CALL_PHONE this intent is dropped and a permission request starts. The call
            // is placed later from onRequestPermissionsResult, using position.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                askForPermission();

            } else {
                getActivity().startActivity(intent);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSubButtonClick(Object data, int id, int postion) {

    }

    public List<VisitorRequestRespListPojo> getVisitorRequestRespListPojos() {
        return visitorRequestRespListPojos;
    }

    public void setVisitorRequestRespListPojos(List<VisitorRequestRespListPojo> visitorRequestRespListPojos) {
        this.visitorRequestRespListPojos = visitorRequestRespListPojos;
    }

    @Override
    public boolean onBackKeyPressed() {
        // Closes the hosting activity and returns true to report the key as handled.
        getActivity().finish();
        return true;
    }

    public void askForPermission(){
        // Runtime permission requests exist only from API 23 (M). On older versions nothing is
        // requested here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(PERMISSIONS_LIST, REQUEST_CODE);
            }
        }
    }

    /**
     * Returns true only on API 23 or later when CALL_PHONE is not granted. Below API 23 it always
     * returns false.
     */
    private boolean isPermissionRequired(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            // While the permission is denied no call is placed, and the next tap asks again. Once it
            // is granted, it dials the row saved in position.
            if(!isPermissionRequired()){
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + filteredVisitorRequestRespListPojos.get(position).getVisitingToContact()));
                // Starts the call through the activity captured in BaseFragment's constructor, not
                // through getActivity().
                context.startActivity(intent);
            }
        } else {
            // Any other request code goes to the framework's default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
