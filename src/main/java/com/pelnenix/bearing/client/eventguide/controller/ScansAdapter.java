/*
 * Renders each stored Scan as a list row showing the lead's name and organisation, or the raw code
 * when none of these is known, plus an upload status icon and text. Rows reuse recycled views, so
 * each branch sets the visibility of all three text lines: raw code, name and organisation.
 */
package com.pelnenix.bearing.client.eventguide.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.model.Scan;

class ScansAdapter extends ArrayAdapter<Scan> {

    public ScansAdapter(Context context) {
        super(context, R.layout.list_item_lead_scan);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing view is inflated, and a recycled row is reused as is.
        if(convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.list_item_lead_scan, parent, false);
        }


        ImageView statusImageView = (ImageView) convertView.findViewById(R.id.list_item_lead_status_image);
        TextView scanRawCodeTextView = (TextView) convertView.findViewById(R.id.raw_code);
        TextView scanStatusHelpTextView = (TextView) convertView.findViewById(R.id.scan_status_help_text);
        TextView leadFirstLastNameTextView = (TextView) convertView.findViewById(R.id.lead_first_last_name);
        TextView leadOrganizationNameTextView = (TextView) convertView.findViewById(R.id.lead_organization_name);

        // Views are looked up again on each call, with no holder cached on the row.
        Scan scan = getItem(position);

        // With no first name, last name or organisation, only the raw code is shown.
        if(scan.getFirstName() == null && scan.getLastName() == null && scan.getOrganizationName() == null){
            scanRawCodeTextView.setText(scan.getRawCode());
            scanRawCodeTextView.setVisibility(View.VISIBLE);
            leadFirstLastNameTextView.setVisibility(View.GONE);
            leadOrganizationNameTextView.setVisibility(View.GONE);
        }
        else{
            // Example: first "Ana" with no last name gives "Ana", no first name with last "Ruiz"
            // gives "Ruiz", and both give "Ana Ruiz". The space is added only between two parts.
            String name = "";
            if(scan.getFirstName() != null)
                name = scan.getFirstName();
            if(scan.getLastName() != null){
                if(!name.equals(""))
                    name += " ";
                name += scan.getLastName();
            }
            if(!name.equals("")) {
                leadFirstLastNameTextView.setText(name);
                leadFirstLastNameTextView.setVisibility(View.VISIBLE);
            }
            else {
                leadFirstLastNameTextView.setVisibility(View.GONE);
            }

            // With a name, the organisation takes its own line. Example: first "Ana" and
            // organisation "Org X" shows "Ana" and then "Org X". With no name, "Org X" alone fills
            // the name line.
            if(scan.getOrganizationName() != null) {
                // With no name, the organization moves into the name line.
                if (name.equals("")) {
                    leadFirstLastNameTextView.setText(scan.getOrganizationName());
                    leadFirstLastNameTextView.setVisibility(View.VISIBLE);
                    leadOrganizationNameTextView.setVisibility(View.GONE);
                }
                else {
                    leadOrganizationNameTextView.setText(scan.getOrganizationName());
                    leadOrganizationNameTextView.setVisibility(View.VISIBLE);
                }
            }
            else {
                leadOrganizationNameTextView.setVisibility(View.GONE);
            }

            scanRawCodeTextView.setVisibility(View.GONE);
        }

        // Starts from the no-connection text, and only an uploaded scan switches both the text and
        // the icon.
        int uploadStatusString = R.string.lead_scanning_scan_item_upload_status_no_connection_text;
        if(scan.isUploaded()) {
            uploadStatusString = R.string.lead_scanning_scan_item_upload_status_text;
            statusImageView.setImageResource(R.drawable.lead_uploaded);

        }
        else {
            statusImageView.setImageResource(R.drawable.lead_pending);
        }
        scanStatusHelpTextView.setText(uploadStatusString);

        return convertView;
    }
}
