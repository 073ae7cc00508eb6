/*
 * Parses one comma-separated data line into the settings for a single pattern and starts loading
 * its images. The first token gives the image count n, the next n tokens are image names, and the
 * tokens after those are read in order as image size, correct pattern, given pattern and
 * difficulty; any tokens past that are ignored. The getters hand these values to the applet, and
 * getImages returns whatever array init2 last copied in.
 */
import java.applet.Applet;
import java.awt.Image;
import java.awt.Panel;
import java.net.URL;
import java.util.StringTokenizer;

import org.shodor.io.ResourceRetriever;
import org.shodor.listeners.ImageLoader;

public class Pattern extends Panel implements ImageLoader {
	
	private String[] imageNames;
	private int numImages, imgSize;
	private String correctPattern, givenPattern;
	private int difficulty;
    private Applet app;
	private Image imageList[];

	public Pattern(String s, Applet app){
		
        this.app = app;
		
        StringTokenizer st = new StringTokenizer(s, ",");
		
		int i=0;
		int j=0;
		
		while(st.hasMoreTokens()){
			
			String temp = st.nextToken().trim();
			
			// A first token that is not an integer makes parseInt throw, so the whole line fails.
			if(i==0){
				
				numImages = Integer.parseInt(temp);
				imageNames = new String[numImages];
				
			}
			else if(i <= numImages){
				
				imageNames[i-1] = temp;
				
			}
			else if(i == (numImages + 1) ){
				
				imgSize = Integer.parseInt(temp);
				
			}
			else if( i == (numImages+2) ){
				
				correctPattern = temp;
				
			}
			else if( i == (numImages+3) ){
				
				givenPattern = temp;
				
			}
			else if( i == (numImages+4) ){
				
				difficulty = Integer.parseInt(temp);
				
			}
			
			i++;
			
		}//end while
		
		// prepend "images/"
		// and append ".gif"
        for(j=0; j < numImages; j++){
		
		    // A name token such as star becomes images/star.gif.
		    imageNames[j] = "images/" + imageNames[j] + ".gif";
		
		}

		ResourceRetriever.getImages(imageNames, this, app);

	}
	
	public void init2(Image [] imageList){
		
		// Copies the array, so later changes to the caller's array do not reach this pattern.
		this.imageList = new Image[imageList.length];

        for(int i=0; i < imageList.length; i++){

            this.imageList[i] = imageList[i];

        }
	}
	
	public Image getImage(URL url, String name){
		
		return app.getImage(url, name);
		
	}
	
	public Image getImage(URL url){
		
		return app.getImage(url);
	
	}
	
	public int getNumImages(){
	
		return numImages;
		
	}
	
	public int getImageSize(){

		return imgSize;

	}
	
	
	public String getCorrectPattern(){
	
		return correctPattern;
		
	}
	
	public String getGivenPattern(){
		
		return givenPattern;
		
	}
	
	public int getDifficulty(){
		
		return difficulty;
		
	}
	
    public Image [] getImages(){
	
		return imageList;
	
	}

}
