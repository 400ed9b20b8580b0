/*
 * Defines four path expansion modes as constants of the base enum type, each built once from its
 * string name. ALL lists the four in declaration order as an unmodifiable list. The aliases below
 * refer to those same instances, so comparing by identity treats each alias and its mode as one
 * value.
 */
package talvatra;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class PathExpansionMode extends EnumBase
{
  public static final PathExpansionMode OFF = new PathExpansionMode( "off" );
  public static final PathExpansionMode DIRECTORIES_UP = new PathExpansionMode( "directories-up" );
  public static final PathExpansionMode DIRECTORIES_ONLY = new PathExpansionMode( "directories-only" );
  public static final PathExpansionMode DIRECTORIES_AND_FILES = new PathExpansionMode( "directories-and-files" );

  public static final List ALL = Collections.unmodifiableList( Arrays.asList( new PathExpansionMode[]{
    OFF, DIRECTORIES_UP, DIRECTORIES_ONLY, DIRECTORIES_AND_FILES
  }) );

  /**
   * The names the commit settings and their page use for the same modes and list.
   */
  public static final PathExpansionMode NO_WARN = OFF;
  public static final PathExpansionMode TO_ROOT = DIRECTORIES_UP;
  public static final PathExpansionMode DIRECTORIES = DIRECTORIES_ONLY;
  public static final PathExpansionMode FILES = DIRECTORIES_AND_FILES;
  public static final List ROOT = ALL;

  private PathExpansionMode( final String name )
  {
    super( name );
  }
}
