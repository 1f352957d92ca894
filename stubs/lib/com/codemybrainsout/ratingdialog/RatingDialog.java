// Stand-in for com.codemybrainsout.rating:ratingdialog's RatingDialog: the served 1.0.8 is pre-AndroidX
// (android.support, won't load) and 2.0.0 has another API. A plain Dialog with the members HomeScreen calls:
// it shows on every session-th show(), a rating above the threshold clears it, one at or below asks for feedback.
package com.codemybrainsout.ratingdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class RatingDialog extends Dialog {

    public interface RatingDialogListener {
        void onRatingSelected(float rating, boolean thresholdCleared);
    }

    public interface RatingDialogFormListener {
        void onFormSubmitted(String feedback);
    }

    private final Builder builder;

    private RatingDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        Context context = builder.context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText("How was your experience with us?");
        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        EditText feedback = new EditText(context);
        feedback.setHint("Suggest us what went wrong and we'll work on it");
        feedback.setVisibility(View.GONE);
        Button submit = new Button(context);
        submit.setText("Submit");
        submit.setVisibility(View.GONE);
        Button negative = new Button(context);
        negative.setText("Not now");
        if (builder.negativeButtonTextColor != 0) {
            negative.setTextColor(context.getColor(builder.negativeButtonTextColor));
        }
        layout.addView(title);
        layout.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(feedback);
        layout.addView(submit);
        layout.addView(negative);
        setContentView(layout);

        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            boolean thresholdCleared = rating > builder.threshold;
            if (builder.ratingListener != null) {
                builder.ratingListener.onRatingSelected(rating, thresholdCleared);
            }
            if (thresholdCleared) {
                dismiss();
            } else {
                feedback.setVisibility(View.VISIBLE);
                submit.setVisibility(View.VISIBLE);
            }
        });
        submit.setOnClickListener(v -> {
            if (builder.formListener != null) {
                builder.formListener.onFormSubmitted(feedback.getText().toString());
            }
            dismiss();
        });
        negative.setOnClickListener(v -> dismiss());
    }

    // counts the calls in SharedPreferences; only every session-th one shows the dialog
    @Override
    public void show() {
        SharedPreferences preferences = getContext().getSharedPreferences("RatingDialog", Context.MODE_PRIVATE);
        int count = preferences.getInt("session_count", 0) + 1;
        if (count < builder.session) {
            preferences.edit().putInt("session_count", count).apply();
            return;
        }
        preferences.edit().putInt("session_count", 0).apply();
        super.show();
    }

    public static class Builder {

        private final Context context;
        private float threshold = 3;
        private int session = 1;
        private int negativeButtonTextColor;
        private RatingDialogListener ratingListener;
        private RatingDialogFormListener formListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder threshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder session(int session) {
            this.session = session;
            return this;
        }

        // a color resource
        public Builder negativeButtonTextColor(int color) {
            negativeButtonTextColor = color;
            return this;
        }

        public Builder onRatingChanged(RatingDialogListener listener) {
            ratingListener = listener;
            return this;
        }

        public Builder onRatingBarFormSumbit(RatingDialogFormListener listener) {
            formListener = listener;
            return this;
        }

        public RatingDialog build() {
            return new RatingDialog(this);
        }
    }
}
