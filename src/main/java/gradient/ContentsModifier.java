/*
 * Lets an implementer edit a list of Lottie contents in place through its iterator.
 */
package gradient;

import com.airbnb.lottie.animation.content.Content;

import java.util.ListIterator;

interface ContentsModifier {
  void modifyContents(ListIterator<Content> contents);
}
