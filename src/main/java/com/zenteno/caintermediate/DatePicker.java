/*
 * Opens a date-picker dialog on today's date and hands the chosen date to the hosting activity,
 * which acts as the dialog's date-set listener.
 */
package com.zenteno.caintermediate;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DatePicker extends DialogFragment {
    Calendar calendar=Calendar.getInstance();
    int year=calendar.get(Calendar.YEAR);
    int month=calendar.get(Calendar.MONTH);
    int day=calendar.get(Calendar.DATE);

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The cast throws ClassCastException unless the host activity implements
        // DatePickerDialog.OnDateSetListener; month is zero-based, as both Calendar and
        // DatePickerDialog use.
        return new DatePickerDialog(getActivity(), (DatePickerDialog.OnDateSetListener) getActivity(),year,month,day);

    }
}
