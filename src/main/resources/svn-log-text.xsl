<?xml version="1.0" encoding="UTF-8"?>
<!-- Turns an exported log (the XML of "svn log -xml") into plain text, laid out as "svn log" prints it. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text" encoding="UTF-8"/>
  <xsl:variable name="line" select="'------------------------------------------------------------------------&#10;'"/>
  <xsl:template match="/log">
    <xsl:value-of select="$line"/>
    <xsl:for-each select="logentry">
      <xsl:text>r</xsl:text><xsl:value-of select="@revision"/>
      <xsl:text> | </xsl:text><xsl:value-of select="author"/>
      <xsl:text> | </xsl:text><xsl:value-of select="date"/><xsl:text>&#10;</xsl:text>
      <xsl:if test="paths/path">
        <xsl:text>Changed paths:&#10;</xsl:text>
        <xsl:for-each select="paths/path">
          <xsl:text>   </xsl:text><xsl:value-of select="@action"/><xsl:text> </xsl:text><xsl:value-of select="."/>
          <xsl:if test="@copyfrom-path"><xsl:text> (from </xsl:text><xsl:value-of select="@copyfrom-path"/><xsl:text>:</xsl:text><xsl:value-of select="@copyfrom-rev"/><xsl:text>)</xsl:text></xsl:if>
          <xsl:text>&#10;</xsl:text>
        </xsl:for-each>
      </xsl:if>
      <xsl:text>&#10;</xsl:text><xsl:value-of select="msg"/><xsl:text>&#10;</xsl:text>
      <xsl:value-of select="$line"/>
    </xsl:for-each>
  </xsl:template>
</xsl:stylesheet>
