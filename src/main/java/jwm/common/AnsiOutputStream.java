package jwm.common;

import java.io.IOException;
import java.io.OutputStream;

public class AnsiOutputStream extends EnhOutputStream
{
  public AnsiOutputStream(OutputStream os)
  {
    super(os);
  }

  /**
   * Writes the buffered bytes with '*' after each one. The buffer is cleared only after
   * a successful write; a failed write is thrown to the caller.
   */
  public void flush() throws IOException
  {
    // follow each character with an asterisk
    byte [] buffer = new byte[2*size()];
    byte [] currbuffer = toByteArray();
    for (int i = 0; i < size(); ++i)
    {
      buffer[2*i] = currbuffer[i];
      buffer[2*i+1] = '*';
    }
    os.write(buffer, 0, size()*2);
    reset();
  }
}
