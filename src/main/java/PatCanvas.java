import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Draws the board and the side column of draggable pieces into an offscreen buffer twice the
 * visible height. The scroll offset picks which half shows.
 */
public class PatCanvas extends Canvas implements MouseListener, MouseMotionListener
{
  private final int LABEL_HEIGHT=30;
  private int boardWidth, boardHeight, boxWidth, boxHeight; 
  /**
   * currPiece is the image index being dragged, -1 when none.
   */
  private int actualheight, width, height, currPiece=-1;
  /**
   * Sector -2 means none. curSectorX -1 means the side column or the board margin.
   */
  private int maxColumns, maxRows, curSectorX=-2, curSectorY=-2;
  private int mousex, mousey, displaceX, displaceY; 
  private Font _labelfont;


  protected Image back;
  protected Graphics buf;
  private int xbuffer_board, ybuffer_board;
  private final int xbuffer_box=5, ybuffer_box=5;
  private int offset = 0;

  private int [][] hidden_boardMatrix;
  private int [][] true_boardMatrix;
  private int [] boxMatrix;
  private Pat apat;
  private int marker =0;
  private boolean done = false;
  private int nextx = 0;
  private int nexty = 0;
// constructs the actual panel
   PatCanvas(int W, int H, Pat gotpat)
  {
    addMouseListener(this);
    addMouseMotionListener(this);
    width = W; height = H;
    // Only half the height is shown; the rest is reached by scrolling.
    actualheight=height/2;
    setSize(width, actualheight);//sets it to its correct size
    
    apat = gotpat;// sets apat to the one given at construction time
     _labelfont = new Font("Courier", Font.BOLD, 15);

    reset(apat);// resets with the pattern to do the boxes
  }
// resets with nu pattern
  public void reset(Pat gotpat)
  {

    apat = gotpat;// takes the pattern as a parameter for construction, and sets the local apat
    setSectors();// sets up the coordinates
    drawAll(); // and mops
    repaint();
    

  }
  public void setScrollValue(int val)// changes the y offset of the stuff with scrolling, and uses the original location as 0
  {
     // Ten steps of 35 pixels shift at most 350, which with the 700 height passed by Patterns is
     // exactly the hidden half.
     if(val > 10)
     {
       val = 10;
      
     }
     offset = -1*val*35;
  }

  public void setSectors() 
  {
    marker =0;
    boxWidth=apat.getImageSize()+2*xbuffer_box;boxHeight=height;
    boardWidth=width-boxWidth;boardHeight=height;

    // Leftover pixels are split into equal margins. Width 580 and image size 50 give a box 60
    // wide, a board of 520, margin 10 and 10 columns. Height 700 gives margin 30 and 16 rows.
    xbuffer_board=boardWidth%apat.getImageSize()/2;
    ybuffer_board=boardHeight%(apat.getImageSize()+LABEL_HEIGHT)/2;
    maxColumns=(boardWidth-2*xbuffer_board)/apat.getImageSize();
    //the number of labels and the board itself
    maxRows=(boardHeight-2*ybuffer_board)/(apat.getImageSize()+LABEL_HEIGHT)*2;


    hidden_boardMatrix=new int[maxColumns][maxRows];
    true_boardMatrix=new int[maxColumns][maxRows];

    //matrix starts to the right of board
    boxMatrix=new int[apat.numImages()];
    resetMatrix();

  }
// initializes the graph buffer
  public void initGrafBuf(Image buff)
  {
    back=buff;
    buf = back.getGraphics();
    drawAll();
    repaint();
  }
// initializes the array with the patterns
  public void resetMatrix()
  {
    // -2 fills the label rows, which hold no element.
    for(int y=0;y<maxRows;y++)// fills both arrays with -2 
      for(int x=0;x<maxColumns; x++)
      {
        hidden_boardMatrix[x][y]=-2;
        true_boardMatrix[x][y]=-2;
      }
    int m = 0;
    // m counts image cells only, so elements run left to right along even rows. With 10 columns,
    // row 2 starts at element 10.
    for(int y=0;y<maxRows;y+=2)// every other row, fills the arrays with actual values from elements
    {
      for (int x = 0; x <maxColumns; x++ )
      {
        hidden_boardMatrix[x][y]=apat.hiddenElementAt(m);
        true_boardMatrix[x][y]=apat.trueElementAt(m);
        m++;
      }
    }
    for(int i=0; i<apat.numImages(); i++) boxMatrix[i]=i;// resets the side boxes
  }
 // method to overide from canvas
  public void paint(Graphics g)
  {
    g.drawImage(back, 0, offset, this);
   
  }

  /**
   * Skips the default background clear before painting, which would flicker.
   */
  public void update(Graphics g){
    paint(g);
  }

  public void drawAll() 
  { 
    // buf is null before initGrafBuf, so the drawAll reached from the constructor throws and is
    // swallowed here.
    try
    {
    int tempHeight=0;
    buf.setColor(Color.white);
    buf.fillRect(0, 0, width, height);// claers the board to white
    for(int y=0;y<maxRows;y++)//this draws the pattern
    {           
      if (y>0)// deciding if we are on an image row or a label row
      {
      if(y%2==0)tempHeight+=apat.getImageSize();  
      else tempHeight+=LABEL_HEIGHT;
      
      }
      for(int x=0; x<maxColumns; x++)//this is the "real" board
      {
       
        if(y%2==0)
        {
          if(hidden_boardMatrix[x][y]!=-1)  //if the matrix has the "not hidden" number on given array #
          buf.drawImage(apat.getImage(hidden_boardMatrix[x][y]), x*apat.getImageSize()+xbuffer_board+1,tempHeight+ybuffer_board, this);
        }
        else //these are the labels
        {
          buf.setFont(_labelfont);
          buf.setColor(Color.black);
          String temp = "";
          // The label is the 1-based number of the element above it: x 0 on row 3 with 10 columns
          // reads 11. One-digit numbers get a leading space.
          if ((x+1)+(maxColumns)*(y/2) < 10) temp = " ";
          buf.drawString(temp + ((x+1)+(maxColumns)*(y/2)),x*apat.getImageSize()+
            apat.getImageSize()/3+xbuffer_board,tempHeight+apat.getImageSize()+ybuffer_board-15);
        }
      }
    }
    for(int i=0; i<apat.numImages(); i++) //this draws the pieces on the side to drag from
    {                          
      // Drawn at -offset so the side column and border stay fixed in the window while the board
      // scrolls.
      buf.drawImage(apat.getImage(boxMatrix[i]), boardWidth+xbuffer_box, -1*offset+1+ybuffer_box+i*apat.getImageSize(), this);
    
    }
    buf.setColor(Color.black);
    buf.drawRect(0,-1*offset, width-1, actualheight-1);// this makes the board have a border with the offset values input at scrollbar
    buf.setColor(Color.gray);
    buf.drawRect(1, -1*offset+1, width-3, actualheight-3);
    // here we get the line to seperate the two boards
    buf.setColor(Color.black);
    buf.drawLine(boardWidth,-1*offset, boardWidth, -1*offset+actualheight);
    
    // Subtracting the grab point keeps the piece where it was grabbed. Subtracting offset maps
    // window to buffer coordinates.
    if(currPiece!=-1)  // for when we are dragging a piece
      buf.drawImage(apat.getImage(currPiece), mousex-displaceX, mousey-displaceY-offset, this);
    

      
    }catch(Exception e){ }
  }
// gets which area the mouse is actually in for game logic
  public void setMouseSector(int x, int y) 
  {
    if(x>boardWidth)//if it is in the side area
    {
      if((x>=xbuffer_box)&&(x<=width-xbuffer_box)&&(y>=ybuffer_box)&&(y<ybuffer_box+apat.numImages()*apat.getImageSize()))
      {
        curSectorX=-1;
        curSectorY=(y-ybuffer_box)/apat.getImageSize();
      }
      else
      {
        curSectorX=-2;
        curSectorY=-2;
      }
    }
    else
    {
      if((x>=xbuffer_board)&&(y>=ybuffer_board))
      {
        curSectorX=-1;
        int tempwidth=xbuffer_board;
        // Steps one image width per column until reaching x, so a point on a column's right edge
        // stays in that column.
        do
        {
          tempwidth+=apat.getImageSize();
          curSectorX++;
        } while(tempwidth<x);
        
        curSectorY=-1;
        int tempheight=ybuffer_board;
        do
        {
          // Java gives -1 % 2 == -1, so the first step adds the image height. Image rows are even,
          // label rows odd.
          if(curSectorY%2==0)    tempheight+=LABEL_HEIGHT;
          else tempheight+=apat.getImageSize();
          curSectorY++;
        } while(tempheight<y);
      }
      else
      {
        curSectorX=-1;
        curSectorY=-1;
      }
    }

  }

// initialize the mouseevents for the game logic
  public void mouseClicked(MouseEvent e)
  { 
  
  }

  public void mouseEntered(MouseEvent e)
  {
 
  }

  public void mouseExited(MouseEvent e)
  {

    
  
  }

  public void mousePressed(MouseEvent e)
  {
    int x=e.getX(), y=e.getY();
    setMouseSector(x,y);
    if(curSectorX==-1) {
    // Grab point within the side piece. Side pieces sit at fixed window positions, so raw window
    // coordinates are used.
    displaceX=x-(boardWidth+xbuffer_box);
    displaceY=y-(ybuffer_box+curSectorY*apat.getImageSize());
    if(curSectorY>=0)
      currPiece=curSectorY; // picks up the piece from the side
    }
  }

  public void mouseReleased(MouseEvent e)
  {
  // offset is negative, so subtracting it adds the scrolled distance and gives buffer coordinates.
  setMouseSector(e.getX(),e.getY()-offset);
  // A drop counts only on a hidden cell whose true element equals the dragged piece. Any other
  // drop discards the piece.
  if (curSectorX >= 0 && curSectorY >=0)
  {
  if(curSectorX !=-1&&curSectorY !=-1&&curSectorX < maxColumns && curSectorY<maxRows && hidden_boardMatrix[curSectorX][curSectorY] ==-1) // if these are all satisfied that means we have correct directions to go
      if(currPiece==true_boardMatrix[curSectorX][curSectorY])
        hidden_boardMatrix[curSectorX][curSectorY]=true_boardMatrix[curSectorX][curSectorY];
  }
  // Clears the drag so drawAll stops drawing the piece.
  currPiece=-1;curSectorX=-2;curSectorY=-2 ;
  drawAll();
  repaint();
  

  
  }

  public void mouseMoved(MouseEvent e)
  {
    // doesn't USE this one
  }

  public void mouseDragged(MouseEvent e) 
  {
    // Only records the position. Patterns, registered as a motion listener on this canvas, redraws
    // on each drag.
    int x=e.getX(), y=e.getY();
    setMouseSector(x,y+offset);// calls the proper place even with the offset
    mousex=x;mousey=y;
  }
}
