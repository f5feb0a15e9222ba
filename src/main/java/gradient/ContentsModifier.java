package gradient;

import java.util.ListIterator;

interface ContentsModifier {
  void modifyContents(ListIterator<Content> contents);
}
