/*
 * Shows the rider's trips in two tabs, Past and Upcoming. onCreate builds a TitleViewpagerAdapter
 * holding both fragments and attaches it to the ViewPager. It then links the TabLayout, so the tab
 * labels are the titles given to addFragment.
 */
package com.dravoria.csandroidx.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dravoria.csandroidx.R;
import com.dravoria.csandroidx.fragments.trips.future_trips;
import com.dravoria.csandroidx.fragments.trips.past_trips;
import com.dravoria.csandroidx.utils.adapters.TitleViewpagerAdapter;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class YourTrips extends AppCompatActivity {
    ViewPager viewPager;
    TabLayout tablayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.MyTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_trips);
        viewPager = findViewById(R.id.viewPager);
        tablayout = findViewById(R.id.tablayout);
        try {
            // A missing action bar makes requireNonNull throw; the catch prints it and the screen
            // still loads. Elevation 0 removes the bar's shadow above the tabs.
            Objects.requireNonNull(getSupportActionBar()).setTitle("Your Trips");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        TitleViewpagerAdapter viewpagerAdapter = new TitleViewpagerAdapter(getSupportFragmentManager());
        // The order of addFragment sets the tab order: Past at 0, Upcoming at 1, and
        // setCurrentItem(0) opens on Past.
        viewpagerAdapter.addFragment(past_trips.newInstance(), "Past");
        viewpagerAdapter.addFragment(future_trips.newInstance(), "Upcoming");
        viewPager.setAdapter(viewpagerAdapter);
        tablayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);


    }

    @Override
    public boolean onOptionsItemSelected(@NotNull MenuItem item) {
        // The Up arrow goes back, and returning false leaves the event marked as not consumed.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return false;
        }

        return super.onOptionsItemSelected(item);
    }
}
