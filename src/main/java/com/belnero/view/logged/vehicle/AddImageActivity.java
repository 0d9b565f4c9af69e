/*
 * Lets the user take a photo or choose an image file, compresses it, opens a crop screen on the
 * result, and keeps the cropped file's path for subclasses. managePickers builds the picker that
 * useCamera selects and registers a callback. Each chosen image goes through onImageChosen to an
 * ImageCompression task. That task's onImageCompressionDone starts UCrop, and the crop result
 * comes back in onActivityResult, which stores the path in filePath and filePaths and shows the
 * bitmap. The camera picker's output path is kept in the saved instance state, so a recreated
 * activity can still submit the capture.
 */
package com.belnero.view.logged.vehicle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.kbeanie.multipicker.api.CacheLocation;
import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.belnero.R;
import com.belnero.contract.ImageCompressionContract;
import com.belnero.util.MyDialogUtil;
import com.belnero.util.MyUtil;
import com.belnero.util.image.ImageCompression;
import com.belnero.util.image.MyImageUtil;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddImageActivity extends AppCompatActivity implements ImageCompressionContract {
    /**
     * Path of the latest cropped image, or null until a crop succeeds; each new crop overwrites
     * it.
     */
    public String filePath=null;
    /**
     * Every cropped image path, in the order the crops finished; nothing here ever clears it.
     */
    public ArrayList<String> filePaths=new ArrayList<>();
    /**
     * Optional view that subclasses set to show each cropped bitmap; if it is left null, the crop
     * is only stored as a path.
     */
    public ImageView imageView=null;
    @Nullable
    @BindView(R.id.imageViewBitmapCompressed)
    ImageView imageViewBitmapCompressed;
    @Nullable
    @BindView(R.id.progressBarImage)
    View progressBarImage;

    /**
     * Selects which picker managePickers builds: true for the camera, false for the file picker.
     */
    public boolean useCamera;
    public ImagePicker filePicker;
    public CameraImagePicker cameraPicker;
    /**
     * Output path returned by the camera picker, saved and restored under "picker_path" so a
     * recreated activity can reinitialize the picker before submitting the result.
     */
    private String cameraPickerPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output path only on recreation; on a fresh start it stays null.
        if (savedInstanceState != null) {
            cameraPickerPath = savedInstanceState.getString("picker_path");
        }
        useCamera=true;
        // Replaces the process VM policy with one built from an empty builder, so no VM policy
        // checks are enabled after this point.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        MyUtil.createNoMediaFile(MyUtil.getBichooserDirectoryPath());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("picker_path", cameraPickerPath);
        super.onSaveInstanceState(outState);
    }

    /**
     * Callback attached to a picker that onActivityResult rebuilds after recreation; like the
     * callbacks in pickFromCamera and pickFromFile, it shows errors as a long toast and passes
     * each chosen image to onImageChosen on the UI thread.
     */
    private ImagePickerCallback restoredPickerCallback() {
        return new ImagePickerCallback() {
            @Override
            public void onError(String s) {
                runOnUiThread(() -> Toast.makeText(AddImageActivity.this,s,Toast.LENGTH_LONG).show());
            }
            @Override
            public void onImagesChosen(List<ChosenImage> list) {
                runOnUiThread(() -> {
                    for (int i=0; i< list.size(); i++) {
                        onImageChosen(list.get(i));
                    }
                });
            }
        };
    }

    /**
     * Requires cameraPicker to be built first, as managePickers does; the returned output path is
     * kept so the capture can be submitted after recreation.
     */
    public void pickFromCamera(){
        cameraPicker.setImagePickerCallback(
                new ImagePickerCallback() {
                    @Override
                    public void onError(String s) {
                        runOnUiThread(() -> Toast.makeText(AddImageActivity.this,s,Toast.LENGTH_LONG).show());
                    }
                    @Override
                    public void onImagesChosen(List<ChosenImage> list) {
                        runOnUiThread(() -> {
                            for (int i=0; i< list.size(); i++) {
                                onImageChosen(list.get(i));
                            }
                        });
                    }
                });
        cameraPickerPath = cameraPicker.pickImage();
    }

    /**
     * Requires filePicker to be built first; unlike the camera flow, no path is stored here.
     */
    public void pickFromFile(){
        filePicker.setImagePickerCallback(
                new ImagePickerCallback() {
                    @Override
                    public void onError(String s) {
                        runOnUiThread(() -> Toast.makeText(AddImageActivity.this,s,Toast.LENGTH_LONG).show());
                    }
                    @Override
                    public void onImagesChosen(List<ChosenImage> list) {
                        runOnUiThread(() -> {
                            for (int i=0; i< list.size(); i++) {
                                onImageChosen(list.get(i));
                            }
                        });
                    }
                });
        filePicker.pickImage();
    }

    /**
     * Builds a new picker on every call, caching to the app's internal directory, so any picker
     * from an earlier pick is replaced rather than reused.
     */
    public void managePickers(){
        if(useCamera) {
            cameraPicker = new CameraImagePicker(this);
            cameraPicker.setCacheLocation(CacheLocation.INTERNAL_APP_DIR);
            pickFromCamera();
        }else{
            filePicker = new ImagePicker(this);
            filePicker.setCacheLocation(CacheLocation.INTERNAL_APP_DIR);
            pickFromFile();
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three results are handled: a finished crop, a camera capture and a file pick; any other
        // request code, or any result other than RESULT_OK, is ignored.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);

            filePath=resultUri.getPath();

            filePaths.add(resultUri.getPath());

            // Decodes the whole file with default options and shows the same bitmap in whichever
            // of the two image views exist.
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, new BitmapFactory.Options());
            if(imageViewBitmapCompressed!=null) {
                imageViewBitmapCompressed.setImageBitmap(bitmap);
            }
            if(imageView!=null){
                imageView.setImageBitmap(bitmap);
            }
        } else if (resultCode == RESULT_OK && requestCode == Picker.PICK_IMAGE_CAMERA) {
            // camera picker result
            try{
                // cameraPicker is rebuilt from the saved path if the activity was recreated. Any
                // exception from submit is caught and shown as a short toast, not rethrown.
                if (cameraPicker == null) {
                    cameraPicker = new CameraImagePicker(this);
                    cameraPicker.setCacheLocation(CacheLocation.INTERNAL_APP_DIR);
                    cameraPicker.reinitialize(cameraPickerPath);
                    cameraPicker.setImagePickerCallback(restoredPickerCallback());
                }
                // Hands the result intent to the picker, which reports through its registered
                // callback and so leads on to onImageChosen.
                cameraPicker.submit(data);
            }catch (Exception e){
                e.printStackTrace();
                Toast.makeText(this, getString(R.string.main_select_image_error),Toast.LENGTH_SHORT).show();
            }
        }else if (resultCode == RESULT_OK && requestCode == Picker.PICK_IMAGE_DEVICE){
            // file picker result
            try{
                // filePicker is rebuilt if the activity was recreated. Failures end in the same toast.
                if (filePicker == null) {
                    filePicker = new ImagePicker(this);
                    filePicker.setCacheLocation(CacheLocation.INTERNAL_APP_DIR);
                    filePicker.setImagePickerCallback(restoredPickerCallback());
                }
                filePicker.submit(data);
            }catch (Exception e){
                e.printStackTrace();
                Toast.makeText(this, getString(R.string.main_select_image_error),Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Optional because the layout may lack this view; both handlers set useCamera before calling
     * managePickers, so it builds the matching picker.
     */
    @Optional @OnClick(R.id.viewFilePicker)
    public void onViewFilePicker() {
        useCamera=false;
        managePickers();
    }
    @Optional @OnClick(R.id.viewCameraPicker)
    public void onViewCameraPicker() {
        useCamera=true;
        managePickers();
    }

    /**
     * Item positions follow the order the items were added, so position 0 starts the camera picker
     * and 1 the file picker; the negative button only dismisses the dialog.
     */
    public void openPickerSourceDialog(){
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle(getString(R.string.main_select_image_title));

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.add(getString(R.string.main_select_image_camera));
        arrayAdapter.add(getString(R.string.main_select_image_file));

        builderSingle.setNegativeButton(getString(R.string.main_select_image_exit), (dialog, which) -> dialog.dismiss());

        builderSingle.setAdapter(arrayAdapter, (dialog, which) -> {
            switch (which){
                case 0:
                    onViewCameraPicker();
                    break;
                case 1:
                    onViewFilePicker();
                    break;
            }
        });

        builderSingle.show();
    }

    /**
     * Shows the progress view and starts compressing the original file; this method hides the view
     * again only for a null image or an OutOfMemoryError, otherwise a compression callback hides
     * it.
     */
    public void onImageChosen(final ChosenImage image) {
        runOnUiThread(() -> {
            if(progressBarImage!=null) {
                progressBarImage.setVisibility(View.VISIBLE);
            }
            if (image != null) {
                try {
                    new ImageCompression(this, image).execute(image.getOriginalPath());
                } catch (OutOfMemoryError e) {
                    if(progressBarImage!=null) {
                        progressBarImage.setVisibility(View.GONE);
                    }
                    e.printStackTrace();
                }
            }else{
                if(progressBarImage!=null) {
                    progressBarImage.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Crops the compressed file into a new file named by MyImageUtil.getFilename; the crop result
     * returns through onActivityResult with UCrop.REQUEST_CROP.
     */
    @Override
    public void onImageCompressionDone(String compressedFilePath) {
        File file = new File(compressedFilePath);
        File newFile = new File(MyImageUtil.getFilename());

        UCrop.of(Uri.fromFile(file), Uri.fromFile(newFile)).start(this);
        if(progressBarImage!=null) {
            progressBarImage.setVisibility(View.GONE);
        }
    }

    /**
     * Both failure callbacks show a dialog and hide the progress view; VehicleDocumentAddActivity
     * overrides onError.
     */
    @Override
    public void onCompressionError() {
        MyDialogUtil.showDialog(this, getString(R.string.text_compression_error));
        if(progressBarImage!=null) {
            progressBarImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String message) {
        MyDialogUtil.showDialog(this, message);
        if(progressBarImage!=null) {
            progressBarImage.setVisibility(View.GONE);
        }
    }
}
