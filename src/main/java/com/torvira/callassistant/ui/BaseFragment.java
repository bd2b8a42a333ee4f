/*
 * Base for fragments that registers with EventsBusManager on attach when setEventBus returns true
 * and unregisters on detach. loadData(false) runs at most once, guarded by mFirst. It runs either
 * when setUserVisibleHint reports visibility after onCreate, or in onResume when visibility was
 * reported before onCreate and mContext is set.
 */
package com.torvira.callassistant.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torvira.callassistant.manager.EventsBusManager;

public abstract class BaseFragment extends Fragment {
    protected static Context mContext = null;
    protected boolean mFirst = true;
    private boolean mCanResumeDo = false;
    protected boolean mNeedEventBus = false;
    private boolean mCreate =  false;
    
    public BaseFragment() {
        super();
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("", "");
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCreate = true;
    }
    
    @Override
    public void onAttach(Activity activity) {
        // Decided before super.onAttach, so registration happens before the fragment is attached.
        mNeedEventBus = setEventBus();
        if (mNeedEventBus) {
            EventsBusManager.register(this);
        }
        
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        if (mNeedEventBus) {
            EventsBusManager.unregister(this);
        }
        
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        // All three conditions must hold, and mCanResumeDo is set only by a visible hint that
        // arrived before onCreate.
        if (mContext != null && mFirst && mCanResumeDo) {
            mFirst = false;
            loadData(false); 
        }
    }
    
    @Override  
    public void setUserVisibleHint(boolean isVisibleToUser) {  
        // A visible hint before onCreate defers the load to onResume. A visible hint after
        // onCreate loads right away, and later hints do nothing once mFirst is false.
        if(!mCreate && isVisibleToUser) {
            mCanResumeDo =  true;
        } else {
            if(isVisibleToUser && mFirst) {
                mFirst = false;
                loadData(false);
            }
        }
    }
    
    protected abstract void loadData(boolean isFirst);
    protected abstract boolean setEventBus();
}
