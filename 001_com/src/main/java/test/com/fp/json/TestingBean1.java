/*
 * Holds a mutable record of a string, an int and a primitive long key, read and written through
 * plain getters and setters; pk is 0 when left unset.
 */
package test.com.fp.json;

import com.fp.dto.AbstractDataTransport;

public class TestingBean1 extends AbstractDataTransport implements Cloneable
{
  private static final long serialVersionUID = 1L;

  private String string;
  private int entero;
  private long pk;


  public TestingBean1() {}

  /**
   * Relies on Cloneable so that the clone() call does not throw.
   */
  @Override
  public Object cloneMe() throws CloneNotSupportedException
  {
    return clone();
  }


  public TestingBean1(String string, int entero, long pk)
  {
    this.string = string;
    this.entero = entero;
    this.pk = pk;
  }


  public int getEntero() {
    return entero;
  }

  public void setEntero(int entero) {
    this.entero = entero;
  }

  public long getPk() {
    return pk;
  }

  public void setPk(long pk) {
    this.pk = pk;
  }

  public String getString() {
    return string;
  }

  public void setString(String string) {
    this.string = string;
  }
}
