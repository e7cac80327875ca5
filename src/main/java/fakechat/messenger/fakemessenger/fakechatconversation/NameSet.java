/*
 * Lets the user type a name, pick an active status and tap a colour swatch, then returns these to
 * the calling activity. onCreate prefills the name from the EnterName extra; the radio and swatch
 * handlers update activeStatus, activeText and selectedColor, and SaveBtn packs them into a result
 * intent with code 5 and finishes.
 */
package fakechat.messenger.fakemessenger.fakechatconversation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

public class NameSet extends AppCompatActivity {
    String activeStatus="";
    EditText nameEdit,activeText;
    ImageView selectedColorView = null;
    /**
     * c0 is the colour returned when no swatch was tapped.
     */
    String selectedColor = "c0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_set);
        activeStatus = "Active now";
        nameEdit = findViewById(R.id.enterName);
        activeText = findViewById(R.id.activeText);
        if (getIntent().getExtras() != null) {
            nameEdit.setText(getIntent().getStringExtra("EnterName"));

        }
    }
    /**
     * Each radio button writes its fixed label into activeText only when checked, but activeStatus
     * changes on every click.
     */
    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        switch(view.getId()) {
            case R.id.RbActive:
                if (checked) {
                    activeText.setText(getString(R.string.active_now));
                }
                activeStatus = "Active now";
                break;

            case R.id.RbActiveAgo:
                if (checked) {
                    activeText.setText(getString(R.string.active_2_hours_ago));
                }
                activeStatus = getString(R.string.active_2_hours_ago);
                break;


        }
    }
    public void SaveBtn(View v){
        Intent i = new Intent();
        // An empty name shows a toast and keeps the screen open with no result set.
        if (nameEdit.getText().toString().isEmpty()) {
            Toast.makeText(this, "Please enter a name.", Toast.LENGTH_SHORT).show();
            return;
        } else {

            // For Active now the fixed text is sent; otherwise whatever is left in activeText, so
            // an edited label is returned as typed.
            if(activeStatus.equals("Active now")){
                i.putExtra("Activeago",activeStatus);
            } else {
                i.putExtra("Activeago",activeText.getText().toString());
            }
            i.putExtra("GetName",nameEdit.getText().toString());
            i.putExtra("selectedClr", selectedColor);
            setResult(5,i);
            finish();
        }
    }

    /**
     * Ticks the tapped swatch, clears the tick from the previous one, and takes the colour from
     * the swatch view's resource entry name, so the swatch ids are the returned colour names.
     */
    public void colorSelector(View view) {
        ImageView selectedImageView = (ImageView) view;
        selectedImageView.setImageResource(R.drawable.tick);
        if (selectedColorView != null && selectedColorView != view) {
            selectedColorView.setImageDrawable(null);
        }
        selectedColorView = selectedImageView;
        selectedColor = getResources().getResourceEntryName(view.getId());
    }
}
