/*
 * Runs the pattern game as an applet or, through main, in a standalone window. init builds the
 * difficulty list, reset and next buttons and a scrollbar, then calls nextPattern, which on its
 * first call reads list.txt into Pattern objects and picks one at random. setpattern turns the
 * chosen Pattern into the Pat that PatCanvas draws. Later button presses, difficulty changes and
 * scrollbar moves either choose a new Pat or scroll, then reset or redraw the canvas.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.StringTokenizer;
import java.util.Vector;

import org.shodor.gui11.MenuCreator;
import org.shodor.gui11.MsgWindow;
import org.shodor.gui11.ShodorApplicationFrame;
import org.shodor.gui11.ShodorCopyright;
import org.shodor.io.ResourceRetriever;
import org.shodor.layout.HStackLayout;
import org.shodor.layout.StackLayout;
import org.shodor.math11.Randomnyu;

public class Patterns extends Applet implements	ActionListener,ItemListener,AdjustmentListener,MouseMotionListener,MouseListener 
{
  public static final int EASY=0;
  public static final int MEDIUM=1;
  public static final int HARD=2;
  /**
   * Percentage chance used by nextPattern to lower a chosen level 2 or 3 to an easier difficulty.
   */
  public static final int PERCENT_RANDOMNESS = 25;

  private static boolean isApplication = false;

  private final int CANVAS_WIDTH=580,CANVAS_HEIGHT=350;
  private int currentPatternIndex = -1; //index of the current pattern in patternVector
  private int totalPatterns = 0; //keeps the count of the number of patterns read in

  private PatCanvas _brdC;
  private Pat apat;
  private Button _resetB, _nextB;

  private Choice diff;

  private Scrollbar _sbar;
  private Panel topPanel, bottomPanel;
  private int diffindex= 0;
  /**
   * True until patterns have loaded; nextPattern uses it both to load list.txt once and to skip
   * the difficulty check on the first call.
   */
  private boolean firstime = true;

  private int newdiff = -1;

  private Image back; //For double buffering
  private Randomnyu randy;
  private Vector patternVector;
  /**
   * Index of the pattern last shown; nextPattern keeps drawing until it gets a different index.
   */
  private int prevPatternIndex = -1;
  /**
   * Choice index seen at the last nextPattern call, so itemStateChanged can ignore reselecting the
   * same level.
   */
  private int prevdiffindex = 0;

  private MsgWindow msg;

  char difficulty = '0';

  public Patterns(){}
// initializes the actual applet
  public void init()
  {

    prevPatternIndex = -1;
    randy=new Randomnyu();
    addMouseMotionListener(this);

    //Background Colors
    setBackground(Color.white);

    //Create options menu choices
    diff = new Choice();
    // Index 0 is a prompt and 1 means any difficulty; indices 2 to 4 map to pattern difficulties 0
    // to 2 in nextPattern.
    diff.add("Select Difficulty");
        
      diff.add("All");
    
    diff.add("Level 1");
    diff.add("Level 2");
    diff.add("Level 3");
   
    diff.addItemListener( this );
    diff.select(0);

    //Various Buttons Created
    _resetB=new Button("reset board");
    _resetB.setSize(11,2); 
    _resetB.addActionListener(this);
    _nextB=new Button("next pattern");
    _nextB.setSize(11,2); 
    _nextB.addActionListener(this);

    // Values run from 0 to 10 (maximum 11 less the visible amount 1); PatCanvas.setScrollValue
    // moves the board 35 pixels per step.
    _sbar=new Scrollbar(Scrollbar.VERTICAL, 0, 1, 0, 11);
    _sbar.addAdjustmentListener(this);

    topPanel=new Panel();
    bottomPanel=new Panel();


    // If loading fails, init returns before any component is added, so the applet shows nothing
    // but the error window.
    if(!nextPattern()) return;

    //Init Canvas
    _brdC=new PatCanvas(CANVAS_WIDTH,2*CANVAS_HEIGHT,apat);
    _brdC.addMouseMotionListener(this); 
    _brdC.addMouseListener(this); 

    //Setup Components in main Panels
    topPanel.setLayout ( new HStackLayout("North") );
    
    //Square Game Board
    topPanel.add ( "Top", _brdC );
    topPanel.add ( "Fill", _sbar );

    bottomPanel.setLayout ( new HStackLayout("West") );
    bottomPanel.add ( "West", _resetB );
    bottomPanel.add ( "West", _nextB );
    bottomPanel.add ( "West", diff);

    setLayout ( new StackLayout("North") );
    add ("Fill", topPanel );
    add ("Center", bottomPanel);

    add ( "Center", new ShodorCopyright(this) );

    //Setup the offscreen buffer for drawing 
    back = createImage ( CANVAS_WIDTH, 2*CANVAS_HEIGHT );
    _brdC.initGrafBuf(back);
  }

  public boolean loadPatterns(){

    showStatus("Loading Patterns ...");

	String allContent = ResourceRetriever.getFileContents(this, "list.txt");

	if(allContent != null){
		
		patternVector = new Vector();
        // Each line is one pattern; StringTokenizer returns no empty tokens, so charAt(0) below
        // always has a character.
        StringTokenizer st = new StringTokenizer(allContent,"\n");

		if(st.countTokens() == 0){
	
            oops("It appears the data file is empty.  Please check list.txt");
			return false;
	
		}

        while(st.hasMoreTokens())
        {
          String s = st.nextToken();
          if(s.charAt(0) != '#')
          {
            patternVector.addElement(new Pattern(s, this));
            totalPatterns++;
          }
        }

        //choose a random pattern for current Index
        currentPatternIndex = (int)Math.floor(randy.nextDouble() * totalPatterns);
            
        // Builds apat from the randomly chosen pattern, so it exists even before nextPattern makes
        // its own choice.
        setpattern();
		
    }
	else {

          oops("Error opening data file list.txt.  See Java Console for details.");
          return false;
        
		}

	return true;
  }


  public boolean nextPattern(){

    prevdiffindex = diff.getSelectedIndex();
    diffindex=diff.getSelectedIndex();
    int singleLevel=0;

    // On the very first call the prompt is still selected, which is allowed only because firstime
    // is still true.
    if(diffindex==0 && firstime == false){
      oops("Please select a difficulty.");
      return false;
    }

    //We are starting the game.  Load pattern files into memory.

    if(firstime){

      if(!loadPatterns()){
        //error stuff handled in method
        oops("There was an error loading pattens.  See Java Console for details.");
        return false;
      }

      firstime = false;
	
    }
	 
    // Levels 1 to 3 become 0 to 2 to match Pattern difficulty. All keeps singleLevel 0, so diffindex
    // is then ignored.
    if(diffindex>1){
	
        singleLevel=1;
        diffindex-=2;
	
    }

    //handle the random variation allowed on the pattern difficulty
    if (diffindex==1 && (randy.nextDouble() <= PERCENT_RANDOMNESS*.01))
    {
      // Level 2 (diffindex 1) falls back to difficulty 0 about one time in four.
      diffindex=0;
    }

    if (diffindex==2)
    {
      // For level 3 the first draw drops to difficulty 0 with 25% chance; otherwise a second,
      // independent draw of at least 0.75 drops to 1, so about 0.75 × 0.25 ≈ 18.75% become 1 and
      // about 56.25% stay 2.
      if (randy.nextDouble() <= PERCENT_RANDOMNESS * .01) {
        diffindex=0;
      }
      else if (randy.nextDouble() >= 1 - PERCENT_RANDOMNESS*.01){
        diffindex=1;
      }
    }

    //if user picked single difficulty
    if ( singleLevel != 0 )
    {
        // The loop redraws random indices until it lands on a pattern of the wanted difficulty
        // that is not the one last shown.
        newdiff = -1;

        while ((newdiff != diffindex)
               || (currentPatternIndex == prevPatternIndex))
        {
          currentPatternIndex = (int)Math.floor(randy.nextDouble() * totalPatterns);
          newdiff =  ( (Pattern) patternVector.elementAt(currentPatternIndex) ).getDifficulty();
        }
    }

    //if mixed difficulty
    if ( singleLevel == 0){
        
        // With mixed difficulty only a repeat of the previous pattern is rejected; on the first
        // call prevPatternIndex is -1, so the index chosen in loadPatterns is kept.
        while ((currentPatternIndex == prevPatternIndex)) {
         
          currentPatternIndex = (int) Math.floor(randy.nextDouble() * totalPatterns);
        
        }
    }



    prevPatternIndex = currentPatternIndex;

    if(currentPatternIndex >= totalPatterns)
      currentPatternIndex = 0;

    setpattern();
    
    return true;
  }

  public void actionPerformed(ActionEvent e)
  {
    // When run as an application, let the exit menu handle its event first
    if(isApplication && MenuCreator.processExitEvent(e)) return;

    // Reset rebuilds the board from the same apat, so every hidden spot is hidden again.
    if(e.getSource()==_resetB)
    {
      _brdC.reset(apat);
    }
    else if(e.getSource()==_nextB)
    {
      //reset some values
      _sbar.setValue(0);
      // The scrollbar goes back to the top before the new pattern is drawn, so its value and the
      // canvas offset agree.
      _brdC.setScrollValue(_sbar.getValue());

      // nextPattern refuses when the prompt is selected and leaves apat unchanged, in which case
      // the reset just redraws the current pattern.
      nextPattern();
      _brdC.reset(apat);
    }

  }

  public void adjustmentValueChanged(AdjustmentEvent e)
  {
    if(e.getSource()==_sbar)
    {
       _brdC.setScrollValue(_sbar.getValue());
       
     _brdC.drawAll();
     _brdC.repaint();
    }
  }

  public void itemStateChanged(ItemEvent e)
  {
    // Selecting the prompt, or the level already in use, does nothing.
    if(e.getSource() == diff && diff.getSelectedIndex()!=0
			 && prevdiffindex != diff.getSelectedIndex()){
        
      //reset some values
      _sbar.setValue(0);
      _brdC.setScrollValue(_sbar.getValue());

      nextPattern();
      _brdC.reset(apat);

    }
  }

  public void mouseClicked(MouseEvent e)
  {
  
  }

  public void mousePressed(MouseEvent e)
  {
  
  }

  public void mouseReleased(MouseEvent e)
  {
 
  
  }
  
  public void mouseEntered(MouseEvent e)
  {
  
  }
  
  public void mouseExited(MouseEvent e)
  {
  
  }

  public void mouseMoved(MouseEvent e)
  {
  
  }

  public void mouseDragged(MouseEvent e) 
  {
    // The canvas registers this applet as a listener, so each drag redraws the board and the
    // dragged piece follows the pointer position PatCanvas records.
    _brdC.drawAll(); 
    _brdC.repaint();
  }

  public void setpattern()
  {
      // The given pattern string becomes Pat's hidden-spot setting: a leading x then a spacing, or
      // a plain count of shown elements.
      apat=new Pat(  ( ((Pattern) patternVector.elementAt(currentPatternIndex)).getImages()), 
                     ( ((Pattern) patternVector.elementAt(currentPatternIndex)).getNumImages()),
                     ( ((Pattern) patternVector.elementAt(currentPatternIndex)).getImageSize()), 
                     ( ((Pattern) patternVector.elementAt(currentPatternIndex)).getCorrectPattern()),
                     ( ((Pattern) patternVector.elementAt(currentPatternIndex)).getGivenPattern())  );
  } 


  public void oops(String text) {

    // A second error while one window is still showing is dropped rather than stacked.
    if (msg==null || !msg.isShowing()) {

      msg = new MsgWindow(MsgWindow.getFrame(getParent()),
                          "Error",
                          text);
      msg.setVisible(true);

    }

  }

  public static void main(String args[])
  {
    // Set before the frame is built, so actionPerformed passes events to the exit menu first.
    isApplication = true;
    Patterns ps = new Patterns();
    new ShodorApplicationFrame(ps, MenuCreator.createOnlyExitMenu(ps)).validate();
  }

}
