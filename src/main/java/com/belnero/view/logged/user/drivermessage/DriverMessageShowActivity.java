/*
 * Shows a single driver message, with its title, text and creation date, and downloads its
 * attachments from the toolbar menu. The message is not passed in the intent: onCreate reads it
 * from AppController.getInstance().getCurrentDriverMessage(), so the caller must set it before
 * opening this activity. A null value would fail at the first getTitle call. onPrepareOptionsMenu
 * shows the attachment item only when the message has files, and selecting that item passes each
 * entry of attachedFiles to DownloadController.startDownload. The back key, the toolbar arrow and
 * the home item all end in finish.
 */
package com.belnero.view.logged.user.drivermessage;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.belnero.AppController;
import com.belnero.R;
import com.belnero.controller.DownloadController;
import com.belnero.model.user.DriverMessage;
import com.belnero.util.MyUtil;

public class DriverMessageShowActivity extends AppCompatActivity {


    // Variabili di istanza
    private DriverMessage driverMessage;


    @Override
    public void onBackPressed() {
        // Finishes directly without calling super, so back always closes only this activity.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drivermessage_show);
        ButterKnife.bind(this);

        MyUtil.setToolbar(this, getString(R.string.activity_name_DriverMessageDetail));

        // Controllo click su freccia indietro
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(view -> onBackPressed());

        // Mostro il messaggio
        driverMessage = AppController.getInstance().getCurrentDriverMessage();
        ((TextView) findViewById(R.id.textViewTitle)).setText(driverMessage.getTitle());
        ((TextView) findViewById(R.id.textViewMessage)).setText(driverMessage.getMessage());
        ((TextView) findViewById(R.id.textViewDate)).setText(driverMessage.getCreatedAt());

    }

    // Inflate menu items
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_driver_message_show_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The attachment case breaks out of the switch and falls through to the download loop
        // below, while home and unknown items return earlier.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.action_attachment:
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        // Starts one download per attached file, in list order; an empty list starts none and
        // still reports the item as handled.
        for (String file : driverMessage.attachedFiles) {
            DownloadController.startDownload(this, file);
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_attachment);
        // driverMessage is already assigned in onCreate, which runs before the menu is prepared.
        if (driverMessage.hasAttachedFiles()) {
            item.setVisible(true);
        } else {
            item.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }
}
