/*
 * Copies a user-made rating into the fragment's score and updates the label text to match.
 */
package com.sankuai.meituanhd.evaluate;

import android.widget.RatingBar;

final class RatingChangeListener
    implements android.widget.RatingBar.OnRatingBarChangeListener
{

    RatingChangeListener(EvaluateFragment evaluatefragment)
    {
        fragment = evaluatefragment;
    }

    public final void onRatingChanged(RatingBar ratingbar, float rating, boolean fromUser)
    {
        // Changes made in code, such as setRating in onViewCreated, are ignored here.
        if (fromUser)
        {
            // The cast truncates: 3.0 gives 3 and label index 2. A value of 0 clears the label,
            // and anything above 5 shows the last label.
            fragment.score = (int)rating;
            if (fragment.score > 0 && fragment.score <= 5)
                fragment.resultText.setText(EvaluateFragment.scoreLabels[fragment.score - 1]);
            else
            if (fragment.score <= 0)
                fragment.resultText.setText("");
            else
            if (fragment.score > 5)
                fragment.resultText.setText(EvaluateFragment.scoreLabels[4]);
        }
    }

    final EvaluateFragment fragment;
}
