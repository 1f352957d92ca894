/*
 * Shows the accepted driver's name, vehicle and registration from the launch extras, then watches
 * the Firebase "Jobs" node until the job whose key matches the job number reaches one of two
 * statuses. A "Custonboard" status hands over to OnTrip through callOnTrip. "Canceled" shows a
 * blocking dialog through cancelByDestop, which resets the saved job state and returns home. Both
 * paths, and onDestroy, detach the one listener kept in valListener, so no later snapshot can
 * trigger a second navigation.
 */
package com.dravoria.csandroidx.activities.ride;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dravoria.csandroidx.R;
import com.dravoria.csandroidx.models.JobCreateModel;
import com.dravoria.csandroidx.utils.BasePreferenceHelper;
import com.dravoria.csandroidx.utils.JsonHelpers;

import org.jetbrains.annotations.NotNull;

public class RideAccepted extends AppCompatActivity {

    String jobNumber;
    BasePreferenceHelper preferenceHelper;
    DatabaseReference jobRef;
    ValueEventListener valListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ride_accepted);
        preferenceHelper = new BasePreferenceHelper(this);

        ((TextView) findViewById(R.id.tvDriverName)).setText(getIntent().getStringExtra("job_driver_name"));
        ((TextView) findViewById(R.id.tvCarName)).setText(getIntent().getStringExtra("job_vehicle_color") + " "
                + getIntent().getStringExtra("job_vehicle_make") + " " + getIntent().getStringExtra("job_vehicle_model"));
        ((TextView) findViewById(R.id.etLicenceNo)).setText(getIntent().getStringExtra("job_vehicle_reg_id"));

        // The number arrives as an int extra and is compared as text against child keys, so job
        // 1234 matches the key "1234". A missing extra becomes "0".
        jobNumber = String.valueOf(getIntent().getIntExtra("job_number", 0));
        addEventListener();
    }

    private void addEventListener() {
        jobRef = FirebaseDatabase.getInstance().getReference().child("Jobs");
        valListener = jobRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NotNull DataSnapshot dataSnapshot) {
                // Each change anywhere under "Jobs" delivers the whole node, so the loop walks
                // every job and stops at the first key equal to jobNumber. Any other status leaves
                // the listener attached to wait for the next change.
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    if (!jobNumber.equals(postSnapshot.getKey()))
                        continue;
                    JobCreateModel job = JsonHelpers.convertToModelClass(postSnapshot.getValue(), JobCreateModel.class);
                    if (job.getJobStatus() != null && job.getJobStatus().equalsIgnoreCase("Custonboard"))
                        callOnTrip(job);
                    else if (job.getJobStatus() != null && job.getJobStatus().equalsIgnoreCase("Canceled"))
                        cancelByDestop();
                    break;
                }
            }

            @Override
            public void onCancelled(@NotNull DatabaseError error) {
                // A failed read is only logged, and the screen stays up without further updates.
                System.out.println("The read failed: " + error.getCode());
            }
        });
    }

    @Override
    protected void onDestroy() {
        jobRef.removeEventListener(valListener);
        super.onDestroy();
    }

    private void callOnTrip(JobCreateModel job) {
        // Detached first so that a later snapshot with the same status cannot start OnTrip twice.
        jobRef.removeEventListener(valListener);
        Intent intent = new Intent(this, OnTrip.class);
        // Copies every incoming extra, including the driver and vehicle details. The next line
        // then puts job_number again as a String, which replaces the int stored under that key.
        intent.putExtras(getIntent());
        intent.putExtra("job_number", jobNumber);
        intent.putExtra("job_time_stamp", job.getActivityTimeStamp());
        intent.putExtra("job_driver_rating", job.getDriverRating());
        startActivity(intent);
        // Closes this activity and those below it in the task, so Back cannot return to the
        // accepted screen.
        finishAffinity();
    }

    private void cancelByDestop() {
        jobRef.removeEventListener(valListener);
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_alert);
        dialog.setTitle("Alert");
        // The dialog cannot be dismissed, so the button, which also clears the job, is the only
        // way out.
        dialog.setCancelable(false);
        TextView errorMessage = dialog.findViewById(R.id.txtMessage);
        TextView txtAlert = dialog.findViewById(R.id.txtAlert);
        txtAlert.setText(getResources().getString(R.string.alert));
        errorMessage.setText(getResources().getString(R.string.ride_canceled));
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(v -> {
            dialog.cancel();
            // Clearing both preferences marks no ride as active before the home screen opens.
            preferenceHelper.setBooleanPrefrence("is_job_active", false);
            preferenceHelper.setStringPrefrence("job_number", "");
            finishAffinity();
            startActivity(new Intent(this, HomeScreen.class));
        });
        dialog.show();
    }
}
