package com.calrevex.mrn;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.calrevex.R;

public class MrnFragmentActivity extends AppCompatActivity {
    public final void showVenueFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.mrn, new MrnVenueDetailFragment());
        transaction.commit();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mrn);
        // Must come after setContentView, because the fragment is put into the R.id.mrn container
        // from that layout.
        showVenueFragment();
    }
}
