/*
 * Shows a chosen photo, lets the user rotate it by 90 degrees per tap, then saves it as a new JPEG
 * and returns its path. onCreate decodes the "imageUri" file into the shared bitmap field and
 * applies its EXIF angle. The rotate and finish handlers then work on that same bitmap.
 */
package com.ixratia.app.picture;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ixratia.app.R;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.util.ToastUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class ImagePreview extends KrBaseActivity  implements View.OnClickListener  {
	private  ImageView imageView;
    private  Button rotateButton;
    private  Button finishButton;
    String filePath;
    File file;
    Bitmap bitmap;
    String fileName;
    private String fromTag="";
    FileInputStream inputStream;
    FileOutputStream outputStream;
    long fileSize=0;
	@Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.imagepreview);
        int  degree=0;
        Intent intent = getIntent();
        String uri =intent.getStringExtra("imageUri");
		// With no uri there is nothing to load, so the screen closes before any view lookup.
		if (TextUtils.isEmpty(uri)) {
			ToastUtils.showMessage(this, "数据异常");
			finish();
			return;
		}
        if(intent.hasExtra("from")){
        	fromTag=intent.getStringExtra("from");
        }
        if(uri.startsWith("file://")){
        	uri=uri.substring("file://".length());
        }
       file= new File(uri);
       filePath=uri;
     degree=  PhotoFileHelper.readPictureDegree(uri);

        imageView =(ImageView) findViewById(R.id.picImageViewH);

        // A decode failure is only logged and leaves bitmap null. The branch below then skips
        // rotation and shows an empty image view.
        try {
	      bitmap =  PhotoFileHelper.makeBitmap(filePath, 720 *720);
		} catch (Exception e) {
			e.printStackTrace();
		}
	      //如果图片被旋转  读取图片的Exif 获取图片角度进行调整
		if(degree!=0&&bitmap!=null){
			// rotateBitmap also sets the image view, so only the else branch needs its own
			// setImageBitmap.
			rotateBitmap(degree);
		}else{
		imageView.setImageBitmap(bitmap);
			}
        rotateButton = (Button)this.findViewById(R.id.btnRotate);
        rotateButton.setOnClickListener(this);
        finishButton = (Button)this.findViewById(R.id.btnFinish);
        finishButton.setOnClickListener(this);
    }

    @Override
	public void onClick(View v){
        switch(v.getId()){
            case R.id.btnRotate:
            	 rotateBitmap(90);
            	 break;
            case R.id.btnFinish:
        		try {
        				// The name comes from the current time, so each save writes a new file
        				// instead of overwriting the source.
        				fileName=TimeUtils.nowTime()+".jpg";
        				filePath=PhotoFileHelper.getPhotoDir() + fileName;
						outputStream = new FileOutputStream(filePath);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
						file=new File(filePath);
						inputStream = new FileInputStream(file);
					 fileSize = inputStream.available();
		if(!TextUtils.isEmpty(fromTag)&&fromTag.equals("ChatActivity")&&NetworkUtils.is2GNetwork(getApplicationContext())){
				// The limit 50 * 1024 is 51200 bytes. A 60000-byte file shows the dialog, whose
				// listeners decide what follows, while a 40000-byte file returns at once.
				if (fileSize > 50 * 1024) {
					new AlertDialog.Builder(this)
							.setTitle(getString(R.string.prompt))
							.setMessage(getString(R.string.sendpicstr))
							.setNegativeButton(
									getString(R.string.no),new CancelSendListener(this))
							.setPositiveButton(
									getString(R.string.yes),new ConfirmSendListener(this))
							.show();
				} else {
					Intent intent = new Intent();
					intent.putExtra("filepath", filePath);
					// The caller receives result code 1105 with the "filepath" extra.
					setResult(1105,
							intent);
					finish();
				}
		}else{
			Intent intent = new Intent();
			intent.putExtra("filepath", filePath);
			setResult(1105,
					intent);
			finish();
		}

				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.showMessage(this, "数据异常");
				} finally {
					closeQuietly(outputStream);
					closeQuietly(inputStream);
				}
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    /**
     * Replaces the field with a rotated copy, so repeated taps add up. On OutOfMemoryError the old
     * bitmap and view stay unchanged.
     */
    private void rotateBitmap(int deg){
		 Matrix matrix = new Matrix();
		   matrix.setRotate(deg);
		   if (bitmap == null) {
			   return;
		   }
		   try {
			bitmap = Bitmap.createBitmap(bitmap,0,0, bitmap.getWidth(),bitmap.getHeight(),matrix,true);
		       imageView.setImageBitmap(bitmap);
		   } catch (OutOfMemoryError e) {
			   e.printStackTrace();
		   }
	   }     
	private void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
		@Override
		public void onDestroy(){
			super.onDestroy();
			if(bitmap!=null){
			bitmap.recycle();
			bitmap=null;
			}
		}
	     /*   * 转换文件大小   */  
	    public String getFileSize(Long filesize) {  
	        // Picks the largest unit the size reaches and formats it with two decimals. For
	        // example, 1536 is not below 1024 but is below 1048576, so it becomes 1536 / 1024 =
	        // 1.5, printed as "1.50K".
	        DecimalFormat df = new DecimalFormat("#.00");     
	        long k = 1024;    
	        long m = k * 1024;     
	        long g = m * 1024;    
	        String fileSizeString = "";     
	        if (filesize < 1024) {    
	            fileSizeString = df.format((double) filesize) + "B";    
	        } else if (filesize < m) {     
	            fileSizeString = df.format((double) filesize / k) + "K";     
	        } else if (filesize < g) {   
	            fileSizeString = df.format((double) filesize / m) + "M";  
	        } else {   
	            fileSizeString = df.format((double) filesize / g) + "G";   
	        }    
	        return fileSizeString;    
	    }  

}
