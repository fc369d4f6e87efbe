/*
 * Draws a narrow marker strip beside an editor on its own SWT canvas and makes each mark clickable
 * and hoverable. On every paint, the listener stores the event's GC, asks the part's marker
 * manager for markers and its extension model for real-time errors, and passes each one to a draw
 * overload. Each overload maps the line to a height proportional to the file length, paints a
 * small bar and records the bar's rectangle against a VSEAnnotation holding the line and message.
 * The mouse listeners search those rectangles to jump to a line or to show a tooltip. Most other
 * IOverviewRuler members do nothing or return constants.
 */
package com.garrino.swt;

import com.garrino.core.VSECorePlugin;
import com.garrino.eclipse.GarriNoSystem;
import com.garrino.editor.rte.RealTimeError;

import java.util.Enumeration;
import java.util.Hashtable;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.source.IAnnotationModel;
import org.eclipse.jface.text.source.IOverviewRuler;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;

/**
 * Overview ruler drawn on its own canvas. Marks are painted through the GC of the canvas's
 * paint event. Each painted rectangle is kept in rect2annotation so clicks and hovers can
 * find the line and message under the pointer.
 */
public class VSEOverviewRuler implements IOverviewRuler
{
   /**
    * Returned by getWidth; nothing in this class sizes the canvas from it.
    */
   private int width = 12;
   /**
    * Bar height in pixels; it is also the smallest y a bar may end at, so no bar starts above the
    * canvas top.
    */
   private int markerHeight = 4;
   /**
    * Horizontal margin left empty on each side of every bar.
    */
   private int inset = 2;
   private Canvas fCanvas;
   private VisualSlickEditorPart m_part;
   /**
    * GC of the paint event in progress, set by the paint listener before any draw call; the draw
    * overloads paint with it.
    */
   private GC gc;
   /**
    * Marker id to its bar, so removeMarker can find which rectangle to drop.
    */
   private Hashtable<Long,Rectangle> id2rect;
   /**
    * Rectangle compares by value, so repainting a bar at the same geometry replaces its entry
    * instead of adding one.
    */
   private Hashtable<Rectangle,VSEAnnotation> rect2annotation;
   /**
    * Keyed by a real-time error's message followed by its start; this class only fills and clears
    * it.
    */
   private Hashtable<String,Rectangle> rteid2rect;
   private Cursor fHitDetectionCursor;
                        
   public VSEOverviewRuler(VisualSlickEditorPart _part)
   {
      m_part = _part;
      id2rect = new Hashtable<Long,Rectangle>();
      rect2annotation = new Hashtable<Rectangle,VSEAnnotation>();
      rteid2rect = new Hashtable<String,Rectangle>();
   }
   
   public void removeMarker(IMarker m)
   {
      // The id entry is removed even when the canvas is gone; the hit map and the repaint are only
      // touched for a live canvas.
      Rectangle r = id2rect.remove(Long.valueOf(m.getId()));
      if (r != null && (fCanvas != null) && !fCanvas.isDisposed())
      {
         rect2annotation.remove(r);
         fCanvas.redraw();
      }
   }
   
   /**
    * The three flags gate by severity: 2 is an error, 1 a warning, 0 a task, and any other
    * severity is always drawn.
    */
   public void draw(RealTimeError err, boolean hScroll, boolean showErrors, boolean showWarnings, boolean showTasks)
   {
      try
      {
         if ((fCanvas == null) || fCanvas.isDisposed())
            return;
         
         if (showErrors == false && err.Severity == 2)
            return;
         
         if (showWarnings == false && err.Severity == 1)
            return;
         
         if (showTasks == false && err.Severity == 0)
            return;
        
         int ln = err.Line;
         int y = getYCoord(ln,hScroll);
         if (y < markerHeight)
            y = markerHeight;
         
         // A marker type missing from the color map gives a null RGB, so interpolate throws, the
         // catch prints it and no bar is drawn or recorded.
         RGB r = VSECorePlugin.getDefault().getRulerColors().get(err.MarkerType);
         RGB background = fCanvas.getBackground().getRGB();
         // Fill is the mark color blended halfway with the canvas background, and the outline uses
         // the full color.
         RGB newR = interpolate(r,background,0.5);
         Color fillColor = new Color(gc.getDevice(),newR);
         Color lineColor = new Color(gc.getDevice(),r);
         gc.setBackground(fillColor);
         // On a 12-pixel-wide canvas the bar starts at x 2 and is 8 pixels wide.
         gc.fillRectangle(inset,y-markerHeight,fCanvas.getSize().x-2*inset,markerHeight);
         Rectangle rect = new Rectangle(inset,y-markerHeight,fCanvas.getSize().x-2*inset,markerHeight);
         gc.setForeground(lineColor);
         gc.setLineWidth(0);
         gc.drawRectangle(rect);
         // Each Color holds a native resource, so both are released as soon as the bar is drawn.
         fillColor.dispose();
         lineColor.dispose();
         
         String key = err.Message + err.Start;
         rteid2rect.put(key,rect);
         rect2annotation.put(rect,new VSEAnnotation(ln,err.Message));
      } catch (Exception ex)
      {
         ex.printStackTrace();
      }
   }
   
   public void draw(IMarker m, String type, boolean hScroll)
   {
      try
      {
         if ((fCanvas == null) || fCanvas.isDisposed())
            return;
         
         int ln = m.getAttribute("lineNumber",0);
         int y = getYCoord(ln,hScroll);
         if (y < markerHeight)
            y = markerHeight;
         
         RGB r = VSECorePlugin.getDefault().getRulerColors().get(type);
         RGB background = fCanvas.getBackground().getRGB();
         RGB newR = interpolate(r,background,0.5);
         Color fillColor = new Color(gc.getDevice(),newR);
         Color lineColor = new Color(gc.getDevice(),r);
         gc.setBackground(fillColor);
         gc.fillRectangle(inset,y-markerHeight,fCanvas.getSize().x-2*inset,markerHeight);
         Rectangle rect = new Rectangle(inset,y-markerHeight,fCanvas.getSize().x-2*inset,markerHeight);
         gc.setForeground(lineColor);
         gc.setLineWidth(0);
         gc.drawRectangle(rect);
         fillColor.dispose();
         lineColor.dispose();
         id2rect.put(Long.valueOf(m.getId()),rect);
         rect2annotation.put(rect,new VSEAnnotation(ln,getToolTipText(m)));
      } catch (Exception e)
      {
         e.printStackTrace();
      }
   }
   
   /**
    * Return a linear interpolation of the two color values
    */
   private static RGB interpolate(RGB fg, RGB bg, double scale)
   {
    // Scale 0 keeps fg and 1 gives bg; at 0.5, red (255,0,0) over white (255,255,255) gives
    // (255,127,127), the halves being truncated.
    return new RGB((int)((1.0-scale)*fg.red + scale*bg.red),
            (int)((1.0-scale)*fg.green + scale*bg.green),
            (int)((1.0-scale)*fg.blue + scale*bg.blue));
   }

   
   private String getToolTipText(IMarker m)
   {         
      // A marker with no message gives an empty tooltip.
      return m.getAttribute("message","");
   }
   
   private int getYCoord(int ln, boolean hScroll)
   {
      float noflines = m_part.getEditor().getNumberOfLines();
      float percent = (float)ln / noflines;
      float height = (float)fCanvas.getSize().y;
      // With a horizontal scrollbar, the usable height shrinks by the layout's rulerTrim less one
      // bar height.
      if (hScroll == true)
         height -= 
            (float)(((EditorLayout)fCanvas.getParent().getLayout()).rulerTrim-
            markerHeight); 
      int y = (int)(height*percent);
      return y;
   }
   
   /**
    * Inverse of getYCoord, truncating toward zero, so a click inside a bar may give a line just
    * above the one the bar marks.
    */
   private int getLine(float yc, boolean hScroll)
   {
      float height = (float)fCanvas.getSize().y;
      if (hScroll == true)
      {
         height -= 
            (float)(((EditorLayout)fCanvas.getParent().getLayout()).rulerTrim-
            markerHeight);
         if (yc > height)
            return 0;
      }
      float percent = yc / height;
      float noflines = m_part.getEditor().getNumberOfLines();
      int line = (int)(percent*noflines);
      return line;
   }
   
   /* (non-Javadoc)
    * @see org.eclipse.jface.text.source.IOverviewRuler#addAnnotationType(java.lang.Object)
    */
   public void addAnnotationType(Object annotationType)
   {
   }

   /* (non-Javadoc)
    * @see org.eclipse.jface.text.source.IOverviewRuler#addHeaderAnnotationType(java.lang.Object)
    */
   public void addHeaderAnnotationType(Object annotationType)
   {
   }

   /* (non-Javadoc)
    * @see org.eclipse.jface.text.source.IOverviewRuler#getAnnotationHeight()
    */
   public int getAnnotationHeight()
   {
      return 0;
   }

   /* (non-Javadoc)
    * @see org.eclipse.jface.text.source.IOverviewRuler#getHeaderControl()
    */
   public Control getHeaderControl()
   {
      return null;
   }

   /* (non-Javadoc)
    * @see org.eclipse.jface.text.source.IOverviewRuler#hasAnnotation(int)
    */
   public boolean hasAnnotation(int y)
   {
      // Hit testing is done by the mouse listeners against rect2annotation instead.
      return false;
   }

   /* (non-Javadoc)
    * @see org.eclipse.jface.text.source.IOverviewRuler#removeAnnotationType(java.lang.Object)
    */
   public void removeAnnotationType(Object annotationType)
   {
   }

   /* (non-Javadoc)
    * @see org.eclipse.jface.text.source.IOverviewRuler#removeHeaderAnnotationType(java.lang.Object)
    */
   public void removeHeaderAnnotationType(Object annotationType)
   {
   }

   /* (non-Javadoc)
    * @see org.eclipse.jface.text.source.IOverviewRuler#setAnnotationTypeColor(java.lang.Object, org.eclipse.swt.graphics.Color)
    */
   public void setAnnotationTypeColor(Object annotationType, Color color)
   {
   }

   /* (non-Javadoc)
    * @see org.eclipse.jface.text.source.IOverviewRuler#setAnnotationTypeLayer(java.lang.Object, int)
    */
   public void setAnnotationTypeLayer(Object annotationType, int layer)
   {
   }
   
   public void createControl(Composite parent)
   {
      // The whole canvas is repainted on every resize, as the marks' positions follow its height.
      fCanvas = new Canvas(parent,SWT.NONE);
      fCanvas.setVisible(true);
      
      // This is a system cursor owned by the display, so it is never disposed here.
      this.fHitDetectionCursor= parent.getDisplay().getSystemCursor(SWT.CURSOR_HAND);
    
      fCanvas.addPaintListener(new PaintListener()
      {
         public void paintControl(PaintEvent e)
         {
            // Nothing drawn survives between paints, so every bar is recomputed from current
            // markers and errors on each paint.
            try
            {
               // The marks go through the paint event's GC; GTK keeps nothing drawn outside it.
               gc = e.gc;
               VSECorePlugin core = VSECorePlugin.getDefault();
               IMarker[] mMarkers = 
                  m_part.getMarkerManager().findMarkers(null,true,IResource.DEPTH_ONE);
               boolean horizontalScroll = GarriNoSystem.getHorizScroll(
                  m_part.getwid());
                              
               // Draw GarriNo tags in gutter
               for (int i = 0; i < mMarkers.length;i++)
               {
                  // A null or empty type marks a marker the plugin is not showing, so it gets no
                  // bar.
                  String type = core.showingType(mMarkers[i]);
                  if (type == null || type.equals(""))
                     continue;
                  
                  draw(mMarkers[i],type,horizontalScroll);
               }
               
               // GarriNo Real-Time Errors 
               updateRealTimeErrors();
            } catch (Exception ce)
            {
               // One failure skips the rest of that paint, including the real-time errors.
               ce.printStackTrace();
            }
         }
      });    
      
      fCanvas.addMouseListener(new MouseListener()
      {
         public void mouseDoubleClick(MouseEvent e)
         {
         }

         public void mouseDown(MouseEvent e)
         {
            Point p = new Point(e.x,e.y);
            Rectangle rect;
            // The first rectangle containing the point wins; Hashtable enumeration has no fixed
            // order, so overlapping bars may resolve either way.
            for (Enumeration<Rectangle> keys = rect2annotation.keys(); keys.hasMoreElements();)
            {
               rect = keys.nextElement();
               if (rect.contains(p))
               {  
                  VSEAnnotation a = rect2annotation.get(rect);
                  // Every jump lands in column 1 of the target line.
                  m_part.getEditor().gotoLine(a.getLine(),1);
                  return;
               }
            }
            // No marker hit: jump to the line proportional to the click position
            boolean hScroll = GarriNoSystem.getHorizScroll(
               m_part.getwid());
            // A click outside every bar navigates by position alone, using the same proportion as
            // getYCoord.
            int line = getLine((float)e.y,hScroll);
            m_part.getEditor().gotoLine(line,1);
         }

         public void mouseUp(MouseEvent e)
         {
         }
         
      });
      
      fCanvas.addMouseMoveListener(new MouseMoveListener()
      {
         public void mouseMove(MouseEvent e)
         {
            Point p = new Point(e.x,e.y);
            Rectangle rect;
            for (Enumeration<Rectangle> keys = rect2annotation.keys(); keys.hasMoreElements();)
            {
               rect = keys.nextElement();
               if (rect.contains(p))
               {  
                  VSEAnnotation a = rect2annotation.get(rect);
                  // The hand cursor signals that a click here jumps to the marked line.
                  fCanvas.setCursor(fHitDetectionCursor);
                  fCanvas.setToolTipText(a.getMessage());
                  return;
               }
            }
            // Clearing both when the pointer leaves every bar keeps a stale tooltip from
            // lingering.
            fCanvas.setCursor(null);
            fCanvas.setToolTipText(null);
         }
      });
      
      addMenu(fCanvas);
   }
   
   private void addMenu(Canvas c)
   {
      // The menu is parented to the shell, as SWT requires, and attached to the canvas below.
      Menu menu = new Menu(c.getShell(),SWT.POP_UP);
      MenuItem menuItem = new MenuItem(menu,SWT.PUSH);
      menuItem.setText("Preferences...");
      menuItem.addSelectionListener(new SelectionListener()
      {
         public void widgetDefaultSelected(SelectionEvent e)
         {
         }

         public void widgetSelected(SelectionEvent e)
         {
            // Opens the workbench preferences on the editor Annotations page; the call can return
            // null, so the dialog is opened only if one was made.
            PreferenceDialog pref = 
               PreferencesUtil.createPreferenceDialogOn(
                  PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
                  "org.eclipse.ui.editors.preferencePages.Annotations",
                  null,null);
            if (pref != null)
               pref.open();
         }
         
      });
      
      MenuItem menuItem2 = new MenuItem(menu,SWT.PUSH);
      menuItem2.setText("Hide");
      menuItem2.addSelectionListener(new SelectionListener()
      {
         public void widgetDefaultSelected(SelectionEvent e)
         {
         }

         public void widgetSelected(SelectionEvent e)
         {
            IPreferenceStore store = VSECorePlugin.getDefault().getPreferenceStore();
            // Only the preference is written here; the canvas itself is left as it is.
            store.setValue(VSECorePlugin.VSE_OVERVIEW_RULER,false);
         }
         
      });
      
      c.setMenu(menu);
      
   }
   
   public void clearAllMarkers()
   {
      id2rect.clear();
      rect2annotation.clear();
      rteid2rect.clear();
      // Precondition: createControl must have run, since fCanvas is dereferenced without a null
      // check.
      if (!fCanvas.isDisposed())
      {
         // The repaint rebuilds all three maps from the markers and errors still present.
         fCanvas.redraw();
      }
   }
   
   /**
    * Updates the real-time error marks.
    */
   public void updateRealTimeErrors()
   {
      // real time errors
      boolean err = VSECorePlugin.getDefault().showingLiveErrors();
      boolean warn = VSECorePlugin.getDefault().showingLiveWarnings();
      boolean task = VSECorePlugin.getDefault().showingLiveTasks();
      
      // Nothing is drawn without an extension model or when all three live kinds are switched off.
      if (m_part.getExtensionModel() != null &&
          (err || warn || task))
      {                  
         RealTimeError[] rte = m_part.getExtensionModel().getRealTimeErrors();
         boolean horizontalBar = 
            GarriNoSystem.getHorizScroll(m_part.getwid());
         for (int i = 0; i < rte.length;i++)
         {
            // The flags are passed through so the draw overload filters each error by severity.
            draw(rte[i],horizontalBar,err,warn,task);
         }  
      }
   }

   /* (non-Javadoc)
    * @see org.eclipse.jface.text.source.IOverviewRuler#getModel()
    */
   public IAnnotationModel getModel()
   {
      return null;
   }

   /* (non-Javadoc)
    * @see org.eclipse.jface.text.source.IOverviewRuler#setModel(org.eclipse.jface.text.source.IAnnotationModel)
    */
   public void setModel(IAnnotationModel model)
   {
   }

   /* (non-Javadoc)
    * @see org.eclipse.jface.text.source.IOverviewRuler#update()
    */
   public void update()
   {
   }


   /* (non-Javadoc)
    * @see org.eclipse.jface.text.source.IOverviewRuler#getControl()
    */
   public Control getControl()
   {
      // Null until createControl(Composite) has run.
      return fCanvas;
   }

   /* (non-Javadoc)
    * @see org.eclipse.jface.text.source.IOverviewRuler#getLineOfLastMouseButtonActivity()
    */
   public int getLineOfLastMouseButtonActivity()
   {
      return 0;
   }

   /* (non-Javadoc)
    * @see org.eclipse.jface.text.source.IOverviewRuler#getWidth()
    */
   public int getWidth()
   {
      return width;
   }

   /* (non-Javadoc)
    * @see org.eclipse.jface.text.source.IOverviewRuler#toDocumentLineNumber(int)
    */
   public int toDocumentLineNumber(int yCoordinate)
   {
      // The real y-to-line mapping is the private getLine, used by mouse clicks.
      return 0;
   }

   /* (non-Javadoc)
    * @see org.eclipse.jface.text.source.IOverviewRuler#createControl(org.eclipse.swt.widgets.Composite, org.eclipse.jface.text.ITextViewer)
    */
   public Control createControl(Composite parent, ITextViewer textViewer)
   {
      // No control is built by this form; only createControl(Composite) creates the canvas.
      return null;
   }
   
}
