/*
 * First welcome page. It inflates its view binding and, when the terms-of-use or privacy-policy
 * text is tapped, passes the matching URL string resource to the hosting MainActivity's openUrl.
 */
package com.lantaro.life.matome2ch5ch.page.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantaro.life.matome2ch5ch.R;
import com.lantaro.life.matome2ch5ch.databinding.FragmentWalkThrough1Binding;
import com.lantaro.life.matome2ch5ch.page.AbstractMainFragment;

/**
 * First walkthrough page: the welcome text with links to the terms of use and the privacy policy.
 */
public class WalkThrough1Fragment extends AbstractMainFragment {

    public static WalkThrough1Fragment newInstance() {
        return new WalkThrough1Fragment();
    }

    /**
     * Set only while the view exists: null before onCreateView and after onDestroyView.
     */
    private FragmentWalkThrough1Binding mBinding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentWalkThrough1Binding.inflate(inflater, container, false);
        // Each lambda calls getMainActivity when tapped, not when the view is created.
        mBinding.walkThrough1TextUserTerms.setOnClickListener(v -> getMainActivity().openUrl(getString(R.string.url_userterms)));
        mBinding.walkThrough1TextPrivacy.setOnClickListener(v -> getMainActivity().openUrl(getString(R.string.url_privacy_policy)));
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so clearing the binding here lets the old view
        // hierarchy be released.
        mBinding = null;
    }
}
