package ru.britedor.database;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.google.android.vending.expansion.downloader.DownloadService;

import java.io.File;

/**
 * The launcher. With the expansion file on the device it opens MainActivity; otherwise it is the
 * download screen, with the language and currency pages.
 */
public class FirstActivity extends AppCompatActivity {

    DownloadService panel;
    // True while the download is paused.
    boolean panelOpen;
    View messageView;
    private Button toggleButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (new File(getObbDir(), "main.17." + getPackageName() + ".obb").exists()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_first);
        panel = new DownloadService();
        messageView = findViewById(R.id.messageView);
        toggleButton = (Button) findViewById(R.id.toggle);
        toggleButton.setOnClickListener(new ToggleClickListener(this));
        findViewById(R.id.resumeOverMobile).setOnClickListener(new ResetClickListener(this));
        findViewById(R.id.wifiSettings).setOnClickListener(new WifiSettingsClickListener(this));
        setPanelOpen(false);
    }

    void setPanelOpen(boolean open) {
        panelOpen = open;
        // The button names what a click does.
        toggleButton.setText(open ? R.string.resume : R.string.pause);
    }
}
