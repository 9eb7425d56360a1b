/*
 * Shows a list of search results supplied as fragment data in a RecyclerView and returns the
 * tapped item to whoever receives IFrsgmentSearchValueListener calls. The receiver is first taken
 * from the host context in onAttach and is replaced when a child fragment attaches, by casting it
 * to AddVisitorFragment. A tap pops this screen through appController and then delivers the item's
 * position and data to that receiver.
 */
package com.ralvevan.securemygate.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevan.securemygate.R;
import com.ralvevan.securemygate.ResponsePojo.SearchVisitorDetailRespDataPojo;
import com.ralvevan.securemygate.adapters.AdapterSearchContactList;
import com.ralvevan.securemygate.maincomponent.framework.BaseFragment;
import com.ralvevan.securemygate.maincomponent.framework.IRecyclerClickListner;
import com.ralvevan.securemygate.utilites.DebugUtils;

import java.util.List;

public class SearchContactFragment extends BaseFragment implements IRecyclerClickListner {

    private RecyclerView recyclerTransactionList;
    private LinearLayoutManager mLayoutManager;
    private AdapterSearchContactList adapterSearchContactList;
    private boolean isLoading;

    private IFrsgmentSearchValueListener iFrsgmentSearchValueListener;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host does not implement the interface, the cast fails, the error is logged,
            // and the listener stays as it was, possibly null.
            iFrsgmentSearchValueListener = (IFrsgmentSearchValueListener) context;
        } catch (ClassCastException e) {
            DebugUtils.printExceptionLog("Server ", e);
        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        try {
            // Any attaching child that is not an AddVisitorFragment fails the cast and is only
            // logged, so the listener set in onAttach is kept.
            iFrsgmentSearchValueListener = (AddVisitorFragment) childFragment;
        } catch (ClassCastException e) {
            DebugUtils.printExceptionLog("Server ", e);
        }
    }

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
        appController.setToolBarTitle("Search Contact");

        recyclerTransactionList = (RecyclerView) view.findViewById(R.id.recyclerTransactionList);
        setUpRecycleView();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view, when this screen is shown again, gets its own adapter and layout manager
        adapterSearchContactList = null;
    }

    private void setUpRecycleView() {
        // Each new view builds the adapter over the residents handed to this screen. Later calls
        // for the same view keep it, clear isLoading and refresh the list.
        if (adapterSearchContactList == null) {
            mLayoutManager = new LinearLayoutManager(getActivity());
            // The fragment data is cast without a check to a list of
            // SearchVisitorDetailRespDataPojo, and passing this makes taps arrive in onItemClick.
            adapterSearchContactList = new AdapterSearchContactList((List<SearchVisitorDetailRespDataPojo>) getFragmentData(), this);
            recyclerTransactionList.setItemAnimator(new DefaultItemAnimator());
            recyclerTransactionList.setAdapter(adapterSearchContactList);
            recyclerTransactionList.setLayoutManager(mLayoutManager);
            DividerItemDecoration itemDecorator = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
            itemDecorator.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.recycle_divider_manage_beneficiary_imps));
            recyclerTransactionList.addItemDecoration(itemDecorator);
        } else {
            isLoading = false;
            adapterSearchContactList.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(Object data, int postion) {
        // With no listener the tap is ignored and the screen stays open. Otherwise this screen is
        // popped first and the selection is then delivered, so the receiver handles it as the
        // screen underneath.
        if (iFrsgmentSearchValueListener != null) {
            appController.appControllerBackKeyPressed();
            iFrsgmentSearchValueListener.onResultForFragment(postion, data);
        }
    }

    @Override
    public void onItemSubButtonClick(Object data, int id, int postion) {

    }


    /**
     * Implemented by the screen that opened the search; position and data are passed through
     * exactly as the adapter gives them to onItemClick.
     */
    public interface IFrsgmentSearchValueListener {
        void onResultForFragment(int position, Object data);
    }
}
