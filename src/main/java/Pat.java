import java.awt.Image;
import java.awt.Panel;
import java.util.Vector;

/**
 * Holds one pattern: a period of single-digit image indexes, an optional growing element marked by
 * 'g', and a rule for which positions are hidden.
 */
public class Pat extends Panel
{
  private String sequence; // from data file, the period
  private Image [] imgs; //array of images from data file
  private Vector Imglist;
  private int imgsize;// from data file, the size of the images
  private int imagenumber; // from data file, the number of images
  private int arraysize;
  private boolean type; // false when the data file marks the hidden spots with an x

  private int mark; // from data file, the spacing of the hidden spots, or else the number of shown elements

  private boolean grow; // true if there is a growing element
  private int growpoint; // where the grow is in ths sequence
  private String growseq; // the sequence with the element after the g repeated more each period
  Pat (Image [] images,int n, int s, String seq, String m)
    {
    
    sequence = seq;// set the string, the period
    imgs=images; // sets the image array

    imagenumber = n; // the number of images as found in the data file  
    imgsize = s;//sets the size of the images as found in the datafile
    //determines if there is growth in the sequence
    grow = false;
    growseq = "";
    // Only the last 'g' is kept as growpoint, and a character must follow it, or
    // charAt(growpoint+1) throws.
    for(int i=0; i<sequence.length(); i++)
    {
      if (sequence.charAt(i) == 'g')
      {
        grow = true;
        growpoint = i;

      }
    }  // we now know if there is growth and where it is

    // makes the long string with the growing number until it is longer than 250 characters
    if (grow)
    {
      // Period i repeats the element after 'g' i times and drops the 'g' itself: "1g23" gives
      // "123", then "1223", then "12223". Stops once past 250 characters or after 99 periods.
      for (int i=1; i<100; i++)
      {
        growseq = growseq + sequence.substring(0,growpoint);
        for (int j=0; j<i; j++)
        {
          growseq = growseq + sequence.charAt(growpoint+1);
        }
        growseq = growseq + sequence.substring(growpoint+2,sequence.length());
        if (growseq.length() > 250) break; 
      }
    }
    // here we work on the "missing"x section
    if (m.charAt(0) == 'x')
    {
      type = false;
      mark = Integer.parseInt(m.substring(1,m.length()));
    }
    else 
    {
      mark = Integer.parseInt(m.substring(0,m.length()));
      type = true;
    } 

  }
  // finds the element for a hidden at an index because  of the x "missing", or the picture to be hidden for the u game
  public int hiddenElementAt(int i)
  {
    // -1 marks a hidden spot. Without x the first mark positions show and the rest hide. With x
    // and mark 3, positions 3, 6, 9 hide. An x with mark 0 throws on the modulo.
    if (type == true) // check if we wish it to be hidden
    {
       if (i>=mark)
       {
         return -1;
       }
    }
    // hides every mark-th position, except the first one
    else if (i%mark == 0 && i>0) return -1;

  return trueElementAt(i);// if the element is not to be hidden it has the same value as the "true" one
  }
// finds the element's true value
  public int trueElementAt(int i)
  {
    // Without growth the period repeats: "123" at i=4 uses index 1, digit 2. With growth, i must
    // stay below the length of growseq.
    if (grow == false)
    {
    int b = i%sequence.length();
    return Integer.parseInt(String.valueOf(sequence.charAt(b)));
    }
    // with growth the element comes from the expanded sequence
     else return Integer.parseInt(String.valueOf(growseq.charAt(i)));

  }
// gets the image at a position
  public Image getImage(int i)
  {
      return imgs[i];
  }
// gets the number of images
   public int numImages()
  {
      return imgs.length;
  }
// gets the image size
   public int getImageSize()
  {
      return imgsize;
  }
}
